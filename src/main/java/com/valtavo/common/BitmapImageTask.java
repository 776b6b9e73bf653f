package com.valtavo.common;

import android.graphics.Bitmap;

class BitmapImageTask implements Runnable {
    final FlagCallback activity;
    final Bitmap bitmap;

    BitmapImageTask(FlagCallback owner, Bitmap bitmap) {
        this.activity = owner;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        // Sets the flag bitmap on the callback's ImageView, so it must run on the UI thread.
        activity.imageView.setImageBitmap(bitmap);
    }
}
