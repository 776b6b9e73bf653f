package com.android.myvolley;

/**
 * Callback that receives a successful response, typed by the caller.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
