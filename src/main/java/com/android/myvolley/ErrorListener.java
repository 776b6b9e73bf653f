package com.android.myvolley;

/**
 * Callback that receives a VolleyError when a request finally fails.
 */
public interface ErrorListener {
    void onError(VolleyError volleyError);
}
