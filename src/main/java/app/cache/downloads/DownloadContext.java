/*
 * Empty marker interface; ProgressiveDownloader hands its ProgressSink to requests as one.
 */
package app.cache.downloads;

public interface DownloadContext {

}
