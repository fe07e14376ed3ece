/*
 * Puts a loaded bitmap into its AdImageView by posting the update to the view's handler, which
 * ImageLoader builds on the main looper.
 */
package app.ads.image;

import adcache.DetailedError2;
import android.graphics.Bitmap;

public class ImageViewUpdater implements ImageLoader.ImageLoadCallback {
    public final AdImageView imageView;

    public ImageViewUpdater(AdImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Posting makes setImageBitmap run on the handler's thread, whichever thread delivered the
        // bitmap.
        AdImageView.getHandler(imageView).post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onError(DetailedError2 error) {
        // Load errors leave the view without an image.
    }
}
