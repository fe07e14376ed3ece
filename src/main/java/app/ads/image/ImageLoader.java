/*
 * Builds ad image views and starts their loads. The request selects a Loader from the local cache
 * collection. That Loader hands out its single Fetcher bound to the main-thread handler, and the
 * view's callback is then registered on that Fetcher.
 */
package app.ads.image;

import ad.cache.Logger2;
import adcache.DetailedError2;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import common.AdException;
import localcache.LocalCacheFileCollection;

public class ImageLoader {
    public final LocalCacheFileCollection cacheFactory;
    public final Handler mainHandler;

    public ImageLoader(Logger2 logger, LocalCacheFileCollection cacheFactory) {
        // A handler on the main looper, shared by every view and fetcher this loader creates.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cacheFactory = cacheFactory;
    }

    public ImageView createImageView(Context context, AdException request) {
        AdImageView view = new AdImageView(context, this, mainHandler, request);
        // The listener is assigned before loadImage, so the callback kept on the view is the same
        // object registered with the fetcher.
        view.listener = new ImageViewUpdater(view);
        loadImage(request, view.listener);
        return view;
    }

    public void loadImage(AdException request, ImageLoadCallback callback) {
        Loader loader = cacheFactory.getLoader(request);
        Fetcher fetcher = loader.getFetcher(request.key, mainHandler);
        fetcher.addCallback(callback);
    }

    /**
     * Receives either a bitmap or a DetailedError2 for one image load.
     */
    public interface ImageLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onError(DetailedError2 error);
    }
}
