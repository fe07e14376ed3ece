/*
 * Delivers a Loader's queued callbacks. It swaps out the pending list under the loader's lock,
 * reads the cached file once, and then reports either success or the read error to every queued
 * Fetcher.
 */
package app.ads.image;

import java.util.ArrayList;
import java.util.List;
import files.FileHandle;
import result.CacheResult;

public class CallbackDispatcher implements Runnable {
    public final Loader owner;

    public CallbackDispatcher(Loader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Take the queued callbacks and start a fresh queue.
        List pending;
        synchronized (owner.lock) {
            pending = owner.pending;
            // An empty list ends the run early, so when several dispatchers are posted, only the
            // first one does any work.
            if (pending.isEmpty()) return;
            // Installing a fresh list means callbacks added during delivery land in the new list
            // rather than the one being iterated.
            owner.pending = new ArrayList<>();
        }

        // The read happens outside the lock, so addCallback is never blocked behind disk access.
        CacheResult result = owner.source.storage.store.read(owner.key);
        if (result.ok) {
            for (Object listener : pending) {
                ((Fetcher) listener).onSuccess((FileHandle) result.value);
            }
        } else {
            for (Object listener : pending) {
                ((Fetcher) listener).onFailure(result.error);
            }
        }
    }
}
