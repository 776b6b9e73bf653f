/*
 * Discards the JSON response of a request whose reply is not needed.
 */
package com.valtavo.common.ui;

import com.android.myvolley.ResponseListener;

import org.json.JSONObject;

final class EmptyJsonListener implements ResponseListener<JSONObject>{
    @Override
    public void onResponse(JSONObject response) {

    }
}
