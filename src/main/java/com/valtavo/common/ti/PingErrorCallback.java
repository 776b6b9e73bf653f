/*
 * Error listener for the upload in PingManager.uploadResults; it only logs the error message.
 */
package com.valtavo.common.ti;

import com.android.myvolley.ErrorListener;
import com.android.myvolley.VolleyError;
import com.valtavo.common.LogUtil;

class PingErrorCallback implements ErrorListener {
    PingErrorCallback(PingManager pingManager) {

    }

    @Override
    public void onError(VolleyError error) {
        LogUtil.log("pingResult SendResult Error2:" + error.getMessage());
    }
}
