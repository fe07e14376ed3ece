/*
 * Lets any number of callers wait on one image decode. addCallback queues each callback under the
 * lock, and only the first caller that finds no bitmap registers with the loader, outside the
 * lock. The loader answers through onSuccess or onFailure. The lock guards the callback list,
 * bitmap and requested.
 */
package app.ads.image;

import adcache.DetailedError2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import app.ad.state.ErrorCode;
import files.FileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the image of one cache entry for its callbacks. The first callback registers the fetcher
 * with the loader; once the file is read, the bitmap (decoded once) goes to every callback on
 * handler, and later callbacks get it at once.
 */
public class Fetcher implements Loader.CacheListener {
    public final Loader loader;
    public final String uuid;
    public final Handler handler;
    public final Object lock = new Object();
    public List<ImageLoader.ImageLoadCallback> callbacks = new ArrayList<>();
    public Bitmap bitmap;
    public boolean requested;

    public Fetcher(Loader loader, String uuid, Handler handler) {
        this.loader = loader;
        this.uuid = uuid;
        this.handler = handler;
    }

    public void addCallback(ImageLoader.ImageLoadCallback callback) {
        Bitmap loaded;
        boolean request;
        synchronized (lock) {
            loaded = bitmap;
            if (loaded == null) {
                callbacks.add(callback);
            }
            // The first caller with no bitmap sees loaded null and requested false, so request is
            // true and requested becomes true; a second caller only joins the list.
            request = loaded == null && !requested;
            requested = requested || request;
        }
        if (loaded != null) {
            handler.post(new BitmapDelivery(this, callback, loaded));
        } else if (request) {
            loader.addCallback(this);
        }
    }

    public void onSuccess(FileHandle chunk) {
        Bitmap decoded = BitmapFactory.decodeByteArray(chunk.data, 0, chunk.length);
        if (decoded == null) {
            onFailure(new DetailedError2(ErrorCode.STORAGE_ERROR, "Undecodable image: " + loader.key));
            return;
        }
        List<ImageLoader.ImageLoadCallback> waiting;
        synchronized (lock) {
            bitmap = decoded;
            waiting = callbacks;
            // A fresh list is swapped in so that posting happens outside the lock; callers
            // arriving after bitmap is set take the direct post path instead.
            callbacks = new ArrayList<>();
        }
        for (ImageLoader.ImageLoadCallback callback : waiting) {
            handler.post(new BitmapDelivery(this, callback, decoded));
        }
    }

    public void onFailure(DetailedError2 error) {
        List<ImageLoader.ImageLoadCallback> waiting;
        synchronized (lock) {
            requested = false;
            waiting = callbacks;
            callbacks = new ArrayList<>();
        }
        for (ImageLoader.ImageLoadCallback callback : waiting) {
            // Errors run on the thread that reported the failure, not through handler.
            callback.onError(error);
        }
    }
}
