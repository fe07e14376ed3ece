/*
 * Marks a Loader's key as successfully loaded and reports the outcome to its LoadCallback. On
 * success it also schedules delivery to any callbacks that were queued while loading.
 */
package app.ads.image;

import result.CacheResult;

public class LoadTask implements Runnable {
    public final Loader owner;
    public final Loader.LoadCallback callback;

    public LoadTask(Loader owner, Loader.LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        CacheResult result = owner.source.markSuccess(owner.key);

        boolean shouldDispatch = false;

        // On failure, ready is left as it was and no dispatch is posted.
        if (!result.ok) {
            callback.onError(result.error);
        } else {
            // Setting ready and checking pending together under the lock means a callback added
            // afterwards sees ready and posts its own dispatch.
            synchronized (owner.lock) {
                owner.ready = true;
                shouldDispatch = !owner.pending.isEmpty();
            }
            callback.onReady();
        }

        // The dispatch is posted after onReady returns, outside the lock.
        if (shouldDispatch) {
            owner.handler.post(new CallbackDispatcher(owner));
        }
    }
}
