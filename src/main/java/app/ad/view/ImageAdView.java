/*
 * Displays a single image creative inside the base ad view. onStart asks the image loader for the
 * creative's background. The first bitmap creates an ImageView, adds it as a child and registers
 * the view with the inherited tracker, and later bitmaps only replace the image. Load errors go to
 * the listener's onLoaded with 0, and updateVisibility sends the visible ratio with the wall-clock
 * time, while playback queries return zero or false.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import adcache.CreativeSlot;
import adcache.DetailedError2;

import app.ads.image.ImageLoader;

import ad.cache.AdUpdateScheduler;

import settings.DebugSettings;

import tracking.ViewTracker;

/**
 * Image ad view
 */
public class ImageAdView extends BaseAdView {
    // ad view elements
    private final Context context3;
    private ImageView imageView;
    private final CreativeSlot adData;
    private final PlaybackListener errorListener;
    private final ImageLoader imageLoader;
    private ImageLoader.ImageLoadCallback imageListener;

    public ImageAdView(
            final Context context,
            final CreativeSlot adData,
            final PlaybackListener errorListener,
            final ViewTracker clock,
            final AdUpdateScheduler callbackExecutor,
            final ImageLoader imageLoader,
            final DebugSettings logger
    ) {
        // The base view takes its size from the creative; the ImageView is not created here, only
        // once a bitmap arrives.
        super(context, adData.creative.size, null, callbackExecutor, logger, false);
        this.context3 = context;
        this.adData = adData;
        this.errorListener = errorListener;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onStart() {
        // The callback is built once and reused, but each onStart starts a new fetch. Later
        // successful loads reuse the first ImageView.
        if (imageListener == null) {
            imageListener = new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Reusing the existing view keeps a repeated onStart from adding a second
                    // child or registering with the tracker twice.
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                        return;
                    }

                    // configure image view
                    imageView = new ImageView(context3);
                    imageView.setImageBitmap(bitmap);

                    // add image view
                    addChildView(imageView);

                    // report the view to the tracker
                    tracker.register(ImageAdView.this);
                }

                @Override
                public void onError(DetailedError2 exception) {
                    reportError(exception);
                }
            };
        }

        // load the bitmap
        imageLoader.loadImage(adData.creative.background, imageListener);
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isEnded() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isReady() {
        // Reports not ready even after a bitmap has been shown.
        return false;
    }

    @Override
    public void setAudioEnabled(boolean arg0) {
    }

    @Override
    public boolean isAudioEnabled() {
        return false;
    }

    @Override
    public void seekTo(int millis) {
    }

    @Override
    public void setAutoPlay(boolean autoplay) {
    }

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    private void reportError (DetailedError2 e) {
        // Errors reach the listener through onLoaded, with 0 as the second argument.
        errorListener.onLoaded(e, 0);
    }

    @Override
    public void updateVisibility() {
        // fire time update callback
        double ratio;
        // The ratio is computed while holding the inherited lock, and the listener is called after
        // the lock is released, stamped with System.currentTimeMillis.
        synchronized (lock) {
            ratio = computeVisibleRatio();
        }
        errorListener.onTimeUpdate(System.currentTimeMillis(), ratio);
    }
}
