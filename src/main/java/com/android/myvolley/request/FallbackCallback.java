/*
 * OkHttp callback sharing state with one MultiUrlRequest: each failed or unparsable attempt either
 * starts the next base URL through sendRequest or, once every URL has failed, reports a single
 * error. Responses that arrive after cancellation or after another attempt already answered are
 * closed and dropped, so the response listener is called at most once.
 */
package com.android.myvolley.request;

import com.android.myvolley.ErrorListener;
import com.android.myvolley.ResponseListener;
import com.android.myvolley.VolleyError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class FallbackCallback implements Callback {
    final MultiUrlRequest request;
    final ErrorListener errorListener;
    final ResponseListener responseListener;

    FallbackCallback(MultiUrlRequest request, ErrorListener errorListener, ResponseListener responseListener) {
        this.request = request;
        this.errorListener = errorListener;
        this.responseListener = responseListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            if (request.cancelled.get()) {
                return;
            }
            if (request.responded.get()) {
                return;
            }
            // Each failure is counted once, and the error goes out only when the count equals
            // urlCount; with three URLs, the first two failures each try for another URL and the
            // third reports.
            if (request.failureCount.incrementAndGet() == request.urlCount) {
                errorListener.onError(new VolleyError(e.getMessage()));
                return;
            }
            // If the list is already empty this sends nothing, and the error waits for the last
            // outstanding attempt to fail.
            request.sendRequest(errorListener, responseListener);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (request.cancelled.get()) {
            // Closing releases the connection held by a body that nobody will read.
            response.close();
            return;
        }
        if (request.responded.get()) {
            response.close();
            return;
        }
        try {
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            // Set once the body parses, and only by one request, so the listener gets a single
            // answer. A body that is not JSON counts as a failure and moves on to the next URL.
            if (request.responded.compareAndSet(false, true)) {
                responseListener.onResponse(json);
            }
        } catch (Exception e) {
            onFailure(call, new IOException(e));
        }
    }

}
