package slot;

import app.cache.downloads.DownloadContext;
import app.cache.downloads.ProgressiveDownloader;

/**
 * The handle a request gets from its downloader, to wake the download when it needs more data.
 */
public class ProgressSink implements DownloadContext {
    public final ProgressiveDownloader owner;

    public ProgressSink(ProgressiveDownloader owner) {
        this.owner = owner;
    }
}
