package slot;

import app.cache.downloads.ProgressiveDownloader;

/**
 * Tells the slot that a downloader stopped, finished or failed.
 */
public class StopTask implements Runnable {
    public final AdSlot slot;
    public final ProgressiveDownloader downloader;

    public StopTask(AdSlot slot, ProgressiveDownloader downloader) {
        this.slot = slot;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        slot.onStopped(downloader);
    }
}
