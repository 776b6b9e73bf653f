package com.valtavo.common;

import com.android.myvolley.VolleyError;
import com.android.myvolley.u2bf;

/**
 * On a request error, the list is fetched from the git source with the same callback.
 */
final class ServerErrorListener implements u2bf {
    final ServerListLoader.LoadCallback callback;

    ServerErrorListener(ServerListLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void ʿ(VolleyError error) {
        LogUtil.log("load Server error");
        ServerListLoader.loadFromGit(this.callback);
    }
}
