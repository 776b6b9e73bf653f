/*
 * When the Volley server-list request fails, logs the error and falls back to
 * ServerListLoader.loadFromGit, passing the caller's callback along unchanged.
 */
package com.valtavo.common;

import com.android.myvolley.VolleyError;
import com.android.myvolley.ErrorListener;

final class ServerErrorListener implements ErrorListener {
    final ServerListLoader.LoadCallback callback;

    ServerErrorListener(ServerListLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        LogUtil.log("load Server error");
        ServerListLoader.loadFromGit(this.callback);
    }
}
