/*
 * Keeps an ordered list of pending creatives and walks it on every add or retry. For each tracked
 * resource whose loader is not ready, it fetches the file with a blocking HTTP GET, writes the
 * bytes to the loader's store and runs a LoadTask on the loader. A creative leaves pending only
 * when every one of its resources ends up ready. On any failure the error is logged through
 * onError and the creative stays pending for the next preloadPending call, which PreloadTask also
 * triggers with no arguments.
 */
package preload;

import adcache.CreativeSlot;
import adcache.DetailedError2;
import android.os.Handler;
import android.os.HandlerThread;
import app.ad.model.AdCreative;
import app.ad.state.ErrorCode;
import app.ads.image.LoadTask;
import app.ads.image.Loader;
import common.AdException;
import http.HttpConnection;
import localcache.LocalCacheFileCollection;
import logging.Logger;
import result.CacheResult;
import result.FileResult;
import slot.AdSlot;
import tasks.TaskListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Resource download worker: fetches every resource of the known creatives into the cache, except
 * the movie of a partial-cache creative, which AdSlot streams. Runs its tasks on its own thread;
 * a creative stays pending until all its resources are stored.
 */
public class Preloader implements Loader.LoadCallback {
    public static final String TAG = "Preloader";

    public final Logger logger;
    public final LocalCacheFileCollection files;
    public final TaskListener connectionFactory;
    public final HandlerThread thread;
    /**
     * Set once thread has started.
     */
    public Handler handler;
    /**
     * The list order is the download order; the two add methods keep each creative in it only
     * once.
     */
    public final List<AdCreative> pending = new ArrayList<>();

    public Preloader(Logger logger, LocalCacheFileCollection files, TaskListener connectionFactory) {
        this.logger = logger;
        this.files = files;
        this.connectionFactory = connectionFactory;
        this.thread = new HandlerThread("Preloader");
    }

    public void add(List items) {
        for (Object item : items) {
            // contains uses equals, so a creative already pending keeps its place. Any element
            // that is not an AdCreative fails the cast.
            if (!pending.contains(item)) {
                pending.add((AdCreative) item);
            }
        }
        preloadPending();
    }

    /**
     * The creative of an ad about to be shown goes first.
     */
    public void add(CreativeSlot ad) {
        // Removing first leaves a single copy; a creative that was not pending is simply inserted
        // at index 0.
        pending.remove(ad.creative);
        pending.add(0, ad.creative);
        preloadPending();
    }

    public void preloadPending() {
        // Iterates over a copy because finished creatives are removed from pending inside the
        // loop.
        for (AdCreative creative : new ArrayList<>(pending)) {
            // The movie is skipped by identity (==), so only the object movieOf returns is left
            // out.
            AdException movie = creative.isPartialCacheMovie() ? AdSlot.movieOf(creative) : null;
            boolean complete = true;
            for (AdException resource : creative.trackedAssets) {
                if (resource == null || resource == movie) {
                    continue;
                }
                Loader loader = files.getLoader(resource);
                // A failed download marks the creative incomplete, but the loop still tries its
                // other resources.
                if (!loader.isReady() && !download(resource, loader)) {
                    complete = false;
                }
            }
            if (complete) {
                pending.remove(creative);
            }
        }
    }

    /**
     * Fetches the whole file, stores it under the loader's key and marks it ready.
     */
    public boolean download(AdException resource, Loader loader) {
        // Creating the connection can fail before any network use; that error is logged and
        // nothing is written.
        CacheResult result = connectionFactory.createConnection(resource.url, "GET", null, null, null, 10000, 10000);
        if (!result.ok) {
            onError(result.error);
            return false;
        }
        HttpConnection connection = (HttpConnection) result.value;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each step replaces result. Once it holds a failure, no further reads happen, and finally
        // disconnects even if an exception is thrown.
        try {
            result = connection.connect();
            if (result.ok) {
                result = connection.getResponseCode();
            }
            // Any status other than 200, including redirects and 206, becomes a
            // NETWORK_RESPONSE_ERROR that carries the code and the url.
            if (result.ok && (Integer) result.value != 200) {
                result = CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_RESPONSE_ERROR,
                        "Status code: " + result.value + ", url: " + resource.url));
            }
            byte[] buffer = new byte[16384];
            while (result.ok) {
                result = connection.read(buffer);
                // A negative count marks the end of the stream. Otherwise the bytes read are
                // appended, so the whole body is held in memory.
                if (result.ok && (Integer) result.value < 0) {
                    break;
                }
                if (result.ok) {
                    body.write(buffer, 0, (Integer) result.value);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!result.ok) {
            onError(result.error);
            return false;
        }
        // This is reached only after the whole body was read, so nothing is written for a failed
        // download.
        FileResult written = loader.source.storage.store.write(loader.key, body.toByteArray());
        if (!written.ok) {
            onError(written.error);
            return false;
        }
        new LoadTask(loader, this).run();
        // LoadTask runs synchronously, and the loader's readiness afterwards decides the result; a
        // stored file that the loader still does not report as ready keeps the creative pending.
        return loader.isReady();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError(DetailedError2 error) {
        logger.logError(TAG, error.describe());
    }
}
