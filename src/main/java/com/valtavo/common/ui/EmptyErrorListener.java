/*
 * Discards request errors, so a failed ad event report goes unnoticed.
 */
package com.valtavo.common.ui;

import com.android.myvolley.ErrorListener;
import com.android.myvolley.VolleyError;

final class EmptyErrorListener implements ErrorListener{
    @Override
    public void onError(VolleyError error)
    {

    }
}
