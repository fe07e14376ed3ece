/*
 * A Runnable that hands one bitmap to one ImageLoadCallback when it runs, so the delivery can be
 * posted to a handler.
 */
package app.ads.image;

import android.graphics.Bitmap;

public class BitmapDelivery implements Runnable {
    public final ImageLoader.ImageLoadCallback callback;
    public final Bitmap bitmap;

    public BitmapDelivery(Fetcher fetcher, ImageLoader.ImageLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onBitmapLoaded(bitmap);
    }
}
