/*
 * Handles the OkHttp reply to a server-list request. A body that decodes as a server list is
 * stored, loaded into ServerRepository past its cache and reported as success. An unreadable body,
 * a list that fails the check, or a network failure each end in the callback's onFailure.
 */
package com.valtavo.common;

import com.github.shadowsocks.preference.DataStore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class GitServerCallback implements Callback {
    final ServerListLoader.LoadCallback callback;

    GitServerCallback(ServerListLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        try {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        LogUtil.log("load Server form git succss");
        try {
            String data = response.body().string();
            if (ServerRepository.getInstance().isValidServerList(data)) {
                DataStore.INSTANCE.setServerData(data);
                ServerRepository.getInstance().loadServers(false, data);
                if (this.callback != null)
                    this.callback.onSuccess();
            } else if (this.callback != null)
                this.callback.onFailure();
        } catch (Exception e) {
            if (this.callback != null)
                this.callback.onFailure();
        }
    }
}
