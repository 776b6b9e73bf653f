/*
 * Response listener for PingManager.uploadResults; it prints a success line and ignores the
 * response body.
 */
package com.valtavo.common.ti;

import com.android.myvolley.ResponseListener;

import org.json.JSONObject;

class PingSuccessCallback implements ResponseListener<JSONObject> {
    PingSuccessCallback(PingManager pingManager) {

    }

    @Override
    public void onResponse(JSONObject response) {
        System.out.println("pingResult SendResult Success");
    }
}
