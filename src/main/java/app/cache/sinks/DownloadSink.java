/*
 * Callbacks through which a download reports size, byte chunks, segment position, completion,
 * cancellation, errors and end of data.
 */
package app.cache.sinks;

import adcache.DetailedError2;

public interface DownloadSink {

  void onSizeKnown(int length);
  void onBytes(byte[] data, int length);
  void onSegment(int position, int index, int count);
  void onComplete();
  void onCancel();
  void onError3(DetailedError2 error);
  void onEnd();
}
