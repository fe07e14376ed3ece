/*
 * Asks a downloader for the first limit bytes of a movie for an ad slot, at default priority and
 * without high priority. Its data and state callbacks do nothing, so it only keeps the download
 * running while the slot is alive and available.
 */
package slot;

import adcache.CreativeSlot;
import app.ad.sdk.core.cache.DownloadPriority;
import app.cache.downloads.DownloadContext;
import app.cache.downloads.DownloadRequest;

import java.lang.ref.WeakReference;

/**
 * Prefetch of a movie's first limit bytes for an ad that may be shown; active while its slot is
 * alive and not yet used.
 */
public class PrefetchRequest implements DownloadRequest {
    public final WeakReference<CreativeSlot> ad;
    public final int limit;

    public PrefetchRequest(CreativeSlot ad, int limit) {
        this.ad = new WeakReference<>(ad);
        this.limit = limit;
    }

    @Override
    public void pushBytes(byte[] data, int offset, int length, int from) {
    }

    @Override
    public boolean hasPriority() {
        return false;
    }

    @Override
    public DownloadPriority getPriority() {
        return DownloadPriority.DEFAULT;
    }

    @Override
    public void notifyState(int index, boolean dataComplete, DownloadContext dctx, boolean downloadStarted) {
    }

    @Override
    public boolean canServeFrom(int range) {
        // With limit 1000, range 999 can be served and range 1000 cannot. No range is served once
        // the slot is gone or no longer available.
        return range < limit && isActive();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean isActive() {
        // Holding the slot weakly lets it be collected; after that the request counts as inactive.
        CreativeSlot target = ad.get();
        return target != null && target.isAvailable();
    }
}
