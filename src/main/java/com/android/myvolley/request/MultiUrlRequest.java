/*
 * Sends the same request to a list of base URLs, two at a time, through the shared OkHttp client
 * from App, handing the first body that parses as JSON to the listener. The constructor copies the
 * list and starts the first two calls; each FallbackCallback failure pulls the next URL through
 * sendRequest, and the atomic fields are the state those callbacks share across OkHttp threads.
 */
package com.android.myvolley.request;

import android.content.Context;

import com.android.myvolley.ErrorListener;
import com.android.myvolley.ResponseListener;
import com.android.myvolley.VolleyError;
import com.github.shadowsocks.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MultiUrlRequest {
    public List<String> baseUrls;
    private int httpMethod;
    protected String path;
    private String body;
    protected int urlCount;

    protected AtomicBoolean responded = new AtomicBoolean(false);
    protected AtomicInteger failureCount = new AtomicInteger(0);
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    OkHttpClient client;

    public MultiUrlRequest(Context context, int httpMethod, List<String> baseUrls, String path,
                           JSONObject params, ResponseListener<JSONObject> listener,
                           ErrorListener errorListener) {
        this.baseUrls = new ArrayList<String>();
        // A null list reports an error and returns before the client is set, so no request starts.
        if (baseUrls == null) {
            errorListener.onError(new VolleyError("baseUrls is Empty"));
            return;
        }
        this.httpMethod = httpMethod;
        this.path = path;
        // params must be non-null; its JSON text is sent as the POST body to every URL.
        this.body = params.toString();
        this.baseUrls.addAll(baseUrls);
        // Fixed at the start while the copy shrinks, because FallbackCallback compares the failure
        // count with it; with one URL, the second start finds the copy empty and sends nothing.
        this.urlCount = baseUrls.size();

        client = App.instance.getHttpClient();
        // start two requests at once; each failure falls back to the next base URL
        for (int i = 0; i < 2; i++) {
            try {
                sendRequest(errorListener, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void sendRequest(ErrorListener errorListener, ResponseListener<JSONObject> listener) {
        if (cancelled.get()) {
            return;
        }
        if (baseUrls == null) {
            return;
        }
        if (baseUrls.size() > 0) {
            String baseUrl = null;
            // Callbacks run on OkHttp threads, so removal is locked to hand each URL to a single
            // attempt.
            synchronized (baseUrls) {
                baseUrl = baseUrls.remove(0);
            }
            if (baseUrl == null) {
                return;
            }
            String url = baseUrl + path;
            Request request;

            // Method 1 posts the body as UTF-8 JSON; any other value sends a plain GET and ignores
            // the body.
            if (this.httpMethod == 1) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(JSON, body);
                request = new Request.Builder().url(url).post(requestBody).build();
            } else {
                request = new Request.Builder().url(url).build();
            }

            client.newCall(request).enqueue(new FallbackCallback(this, errorListener, listener));


        } else if (urlCount == 0) {
            // Only a list that was empty from the start reports here; once the URLs are used up,
            // the last failure reports the one error.
            errorListener.onError(new VolleyError("Urls is Empty"));
        }
    }


}
