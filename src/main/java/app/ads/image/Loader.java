/*
 * Tracks one cached resource by key: its file in the directory store, a ready flag, a list of
 * waiting callbacks and a single Fetcher. The fields ready, pending and fetcher are guarded by
 * lock. LoadTask sets ready after a successful markSuccess. LoadTask and addCallback both post a
 * CallbackDispatcher, which reads the file and notifies every waiting Fetcher. The remaining
 * methods query, size, open or change the readability of the file through source.storage.store.
 */
package app.ads.image;

import adcache.DetailedError2;
import android.os.Handler;
import app.ad.state.ErrorCode;
import app.cache.disk.DirectoryStore;
import app.cache.disk.FileWriter;
import app.cache.disk.ResourceRemover;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import result.CacheResult;
import result.FileResult;

public class Loader {
    public final ResourceRemover source;
    public final String key;
    /**
     * Together with key, this decides equality and the hash code.
     */
    public final boolean retain;

    public final Handler handler;
    /**
     * Guards ready, pending and fetcher.
     */
    public final Object lock = new Object();
    public boolean ready;
    /**
     * Raw list of queued listeners. CallbackDispatcher replaces it with a new list each time it
     * drains it, so read or swap it only while holding lock.
     */
    public List pending;
    public Fetcher fetcher;

    public Loader(Handler handler, ResourceRemover source, String key,
           boolean retain, boolean ready) {
        this.handler = handler;
        this.source = source;
        this.key = key;
        this.retain = retain;
        this.ready = ready;
        this.pending = new ArrayList();
        this.fetcher = null;
    }

    /**
     * Two loaders are equal when both key and retain match; handler, source and state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Loader that = (Loader) o;
        return retain == that.retain && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        // Matches equals. For example, key "a" with retain true gives 31 * 97 + 1 = 3008.
        return 31 * key.hashCode() + (retain ? 1 : 0);
    }

    public String getFilePath() {
        return source.storage.store.resolve(key).getAbsolutePath();
    }

    /**
     * Returns the file length. A missing file gives success with 0, and an error from the
     * existence check is passed on as a failure.
     */
    public CacheResult checkCache() {
        CacheResult r = source.storage.store.exists(key);
        if (!r.ok) return CacheResult.failure(r.error);
        if (!(Boolean) r.value) return CacheResult.success(0);
        return source.storage.store.length(key);
    }

    /**
     * Opens a FileWriter on this key's file with the given length, delivering its callbacks
     * through this loader's handler.
     */
    public CacheResult createReader(int length, FileWriter.WriterCallback callback) {
        DirectoryStore store = source.storage.store;
        return FileWriter.open(store.resolve(key), length, handler, callback, store.logger);
    }

    /**
     * An error from the existence check returns at once. Otherwise readability is set for all
     * users, because ownerOnly is false.
     */
    public FileResult setReadable(boolean readable) {
        DirectoryStore store = source.storage.store;
        CacheResult r = store.exists(key);
        if (!r.ok) return FileResult.failure(r.error);

        File f = store.resolve(key);
        try {
            // A false return from setReadable and a SecurityException each produce a failure with
            // its own error code and the file path.
            if (!f.setReadable(readable, false)) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_SET_READABLE_FAILED,
                        "File path: " + f.getAbsolutePath(),
                        null));
            }
            return FileResult.success();
        } catch (SecurityException e) {
            return FileResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_SET_READABLE_SECURITY_EXCEPTION,
                    "File path: " + f.getAbsolutePath(), e));
        }
    }

    /**
     * Creates the one Fetcher lazily under lock. Later calls return that Fetcher and ignore their
     * uuid and handler.
     */
    public Fetcher getFetcher(String uuid, Handler handler) {
        synchronized (lock) {
            if (fetcher == null) {
                fetcher = new Fetcher(this, uuid, handler);
            }
            return fetcher;
        }
    }

    /**
     * Only ready is cleared; the errorCode argument is not kept.
     */
    public void markNotReady(ErrorCode errorCode) {
        synchronized (lock) {
            this.ready = false;
        }
    }

    public boolean isReady() {
        synchronized (lock) {
            return ready;
        }
    }

    /**
     * Queues the listener. If the resource is already ready, it posts a CallbackDispatcher so the
     * listener is served without waiting for LoadTask.
     */
    public void addCallback(CacheListener listener) {
        boolean isReady;
        synchronized (lock) {
            pending.add(listener);
            isReady = ready;
        }
        // Posting after leaving the lock keeps the lock held only for the list update and the flag
        // read.
        if (isReady) {
            handler.post(new CallbackDispatcher(this));
        }
    }

    public interface CacheListener {
    }

    /**
     * Told after markSuccess, once per LoadTask run, whether the load succeeded.
     */
    public interface LoadCallback {
        void onReady();

        void onError(DetailedError2 error);
    }
}
