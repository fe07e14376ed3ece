/*
 * Consumer of a progressive download. It receives byte slices, state notifications and finish or
 * stop signals, and reports its activity, priority and range coverage.
 */
package app.cache.downloads;

import app.ad.sdk.core.cache.DownloadPriority;


public interface DownloadRequest {

  void pushBytes(byte[] data, int offset, int length, int from);

  boolean hasPriority();
  DownloadPriority getPriority();

  void notifyState(int index, boolean dataComplete, DownloadContext dctx, boolean downloadStarted);

  boolean canServeFrom(int range);
  void onFinish();
  void onStop();
  boolean isActive();
}
