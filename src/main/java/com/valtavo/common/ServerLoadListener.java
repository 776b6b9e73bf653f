/*
 * Handles a Volley server-list reply carrying three string fields: data, baseServerList and
 * adconfig. It refreshes ServerRepository's servers, ad settings and base URLs from them, then
 * reports success. Any exception, including a missing field, hands the load to
 * ServerListLoader.loadFromGit with the same callback.
 */
package com.valtavo.common;

import android.content.Context;

import com.android.aesjni.AESEncrypt;
import com.android.myvolley.ResponseListener;
import com.github.shadowsocks.preference.DataStore;

import org.json.JSONObject;

final class ServerLoadListener implements ResponseListener<JSONObject> {
    final ServerListLoader.LoadCallback callback;
    final Context context;

    ServerLoadListener(Context context, ServerListLoader.LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtil.log("load Server onResponse");
        try {

            String data = response.getString("data");
            String baseServerList = response.getString("baseServerList");
            String adconfig = response.getString("adconfig");
            // An invalid list does not fail the load: the previously stored servers stay, and the
            // ad config and base URLs are still applied.
            if (ServerRepository.getInstance().isValidServerList(data)) {
                DataStore.INSTANCE.setServerData(data);
                ServerRepository.getInstance().loadServers(false, data);
            }
            ServerRepository.getInstance().parseAdConfig(adconfig);
            ServerRepository.getInstance().saveBaseUrls(AESEncrypt.decode(this.context, baseServerList));
            // An exception thrown by onSuccess is caught below as well and also triggers the
            // fallback load.
            if (this.callback != null)
                this.callback.onSuccess();
            LogUtil.log("load Server onResponse succss");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("load Server onResponse error");
            ServerListLoader.loadFromGit(this.callback);
        }
    }
}
