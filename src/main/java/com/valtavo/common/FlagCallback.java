/*
 * OkHttp calls onResponse or onFailure on its own thread; decoding runs there, and only the
 * finished bitmap is handed through BitmapImageTask to the UI thread.
 */
package com.valtavo.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Decodes a downloaded flag image and sets it on the row's ImageView on the UI thread.
 */
final class FlagCallback implements Callback {
    /**
     * Package-private so BitmapImageTask, which is given this callback, can reach the activity and
     * the view.
     */
    final Activity activity;
    final ImageView imageView;

    FlagCallback(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.log("load flag error:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A body that is not an image decodes to null and leaves the view as it was; the response
        // is closed after decoding to free the connection.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        response.close();
        if (bitmap != null) {
            activity.runOnUiThread(new BitmapImageTask(this, bitmap));
        }
    }
}
