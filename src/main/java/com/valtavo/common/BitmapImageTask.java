/*
 * A Runnable that, when run, puts the stored bitmap straight into the imageView field of the
 * stored FlagCallback.
 */
package com.valtavo.common;

import android.graphics.Bitmap;

class BitmapImageTask implements Runnable {
    final FlagCallback callback;
    final Bitmap bitmap;

    BitmapImageTask(FlagCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        callback.imageView.setImageBitmap(bitmap);
    }
}
