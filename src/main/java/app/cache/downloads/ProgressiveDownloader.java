/*
 * Drives a resumable, chunked download into a cache file and passes each newly arrived byte range
 * to the registered DownloadRequests. start() launches a DownloadTask from startOffset and passes
 * this object to it. The DownloadSink callbacks then advance startOffset and bytesWritten under
 * the shared lock and write fresh bytes through a FileWriter obtained lazily from the Loader. When
 * a task completes, onComplete does one of three things: it finishes (closing the writer,
 * notifying requests and posting a LoadTask), it starts a follow-on task if an active request can
 * use the next range, or it parks in STOPPING. Errors set FAILED, and retry() returns to WAITING
 * with a longer getRetryDelayMillis.
 */
package app.cache.downloads;

import app.ad.state.ErrorCode;
import app.ads.image.Loader;
import app.ad.sdk.core.cache.DownloadPriority;
import app.cache.disk.FileWriter;
import app.cache.disk.WriteTask;
import app.ads.image.LoadTask;
import app.cache.sinks.DownloadSink;

import adcache.DetailedError2;

import common.AdException;

import download.DownloadTask;

import tasks.TaskListener;

import slot.AdSlot;
import slot.CompleteTask;
import slot.ProgressSink;
import slot.StopTask;

import result.CacheResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgressiveDownloader
    implements DownloadSink, FileWriter.WriterCallback, Loader.LoadCallback {

  /**
   * Passed unchanged to every DownloadTask this class creates and not otherwise used here.
   */
  public final AdException dataSourceFactory;
  /**
   * Reports readiness at construction, supplies the FileWriter when the first new bytes arrive,
   * and owns the handler that LoadTask is posted to.
   */
  public final Loader cache;
  /**
   * Task in flight. fail and cancelCurrent cancel it, and it is cleared on cancel, onError3,
   * finish and stop.
   */
  public DownloadTask currentTask;
  /**
   * Created lazily in onBytes. Each path that nulls it under the lock calls closeAsync on the old
   * writer outside the lock.
   */
  public FileWriter fileWriter;
  /**
   * Copy-on-write: addRequest builds a new list and swaps it in, so methods iterate a snapshot
   * taken under the lock without holding the lock.
   */
  public List requests;
  public final TaskListener callback;

  public final AdSlot slot;
  public final int chunkSize;
  public final Object lock;
  /**
   * Stream position at the end of the last received chunk. onSegment sets it to the segment start
   * and onEnd zeroes it.
   */
  public int bytesWritten;
  /**
   * Set for the last segment, for a size already covered by startOffset, or at end of stream.
   * onComplete reads it to choose between finishing and continuing.
   */
  public boolean dataComplete;
  public int retryCount;
  /**
   * Sticky: once any added request has priority, tasks are started with 0 instead of chunkSize as
   * their second argument.
   */
  public boolean hasPriority;

  /**
   * First byte position not yet written to the cache file. Each new task starts here, and onBytes
   * advances it.
   */
  public int startOffset;

  /**
   * True when the Loader is ready at construction or once onComplete finishes the download.
   */
  public boolean isComplete;

  /**
   * WAITING becomes RUNNING in start(). RUNNING becomes WAITING on cancel, and FINISHED or
   * STOPPING in onComplete. Errors set FAILED, retry() turns FAILED back into WAITING, and
   * resumeIfStopping turns STOPPING into WAITING.
   */
  private static enum State {
    WAITING,
    RUNNING,
    STOPPING,
    FINISHED,
    FAILED
  }

  public State state;



  /**
   * ProgressSink wrapping this downloader, passed to every request in notifyState.
   */
  public final DownloadContext sink;

  @Override
  public void onError2(DetailedError2 why) {
    this.fail(why);
  }

  /**
   * currentIndex becomes the initial startOffset. If the Loader is already ready, the state is
   * FINISHED, so start() refuses to run.
   */
  public ProgressiveDownloader(
      final AdException source,
      final Loader dataContainer,
      int currentIndex,
      final TaskListener listener,
      final AdSlot slot,
      int chunkSize) {
    this.dataSourceFactory = source;
    this.cache = dataContainer;
    this.callback = listener;
    this.slot = slot;
    this.chunkSize = chunkSize;
    lock = new Object();

    currentTask = null;
    fileWriter = null;
    requests = new ArrayList();
    dataComplete = false;
    retryCount = 0;
    hasPriority = false;
    startOffset = currentIndex;
    isComplete = this.cache.isReady();
    state = isComplete ? State.FINISHED : State.WAITING;
    this.sink = new ProgressSink(this);
  }
  /**
   * Starts at DEFAULT and replaces the running result whenever DownloadPriority.compare ranks it
   * below an active request's priority. An empty or all-inactive list yields DEFAULT.
   */
  public static DownloadPriority highestPriority(List slots) {
    DownloadPriority result = DownloadPriority.DEFAULT;
    Iterator iterator = slots.iterator();
    while (iterator.hasNext()) {
      DownloadRequest slot = (DownloadRequest) iterator.next();
      if (slot.isActive()
          && DownloadPriority.compare(result, slot.getPriority()) < 0) {
        result = slot.getPriority();
      }
    }
    return result;
  }

  @Override
  public void onSizeKnown(int byteCount) {
    synchronized (lock) {
      // startOffset already reaches the reported size, so nothing remains to fetch; a smaller
      // offset falls through to the size-mismatch error.
      if (startOffset >= byteCount) {
        dataComplete = true;
        return;
      }
    }

    DetailedError2 msg =
        new DetailedError2(
            ErrorCode
                .MOVIE_CACHE_PROGRESSIVE_DOWNLOADER_RANGE_RESPONSE_ERROR_MISMATCH_DOWNLOADED_FILE_SIZE);

    this.fail(msg);
  }

  /**
   * Returns a RUNNING downloader to WAITING so start() can run again, closes the detached writer
   * outside the lock and posts a StopTask to the slot's handler.
   */
  @Override
  public void onCancel() {
    FileWriter oldWriter = null;
    synchronized (lock) {
      currentTask = null;
      oldWriter = this.fileWriter;
      fileWriter = null;
      if (state == State.RUNNING) {
        state = State.WAITING;
      }
    }
    if (oldWriter != null) {
      oldWriter.closeAsync();
    }
    slot.handler.post(new StopTask(slot, this));
  }

  @Override
  public void onSegment(int position, int index, int count) {

    DetailedError2 maybeError = null;
    synchronized (lock) {
      // A segment beginning after startOffset would leave a gap in the file. fail is called after
      // the lock is released because it cancels the task.
      if (startOffset < position) {
        maybeError =
            new DetailedError2(
                ErrorCode
                    .MOVIE_CACHE_PROGRESSIVE_DOWNLOADER_DISCONTINUOUS_RESPONSE_DATA);
      }
      // index is zero-based, so with count 3 only index 2 marks the data complete.
      dataComplete = (index + 1) == count;
      // onBytes measures chunk positions from this segment start.
      bytesWritten = position;
    }
    if (maybeError != null) {
      fail(maybeError);
    }
  }

  @Override
  public void onComplete() {
    boolean finished = false;
    List data = null;
    int nextStart = 0;
    boolean priority = false;
    FileWriter writer = null;
    synchronized (lock) {
      // Late completions after a cancel, error or stop are ignored.
      if (state != State.RUNNING) {
        return;
      }
      writer = fileWriter;
      nextStart = startOffset;
      finished = dataComplete;
      priority = hasPriority;
      data = requests;
      // Task and writer are cleared under the lock so no later callback reuses them; the writer is
      // closed outside the lock.
      if (finished) {
        state = State.FINISHED;
        isComplete = finished;
        currentTask = null;
        fileWriter = null;
      }
    }
    if (finished) {
      if (writer != null) {
        writer.closeAsync();
      }
      Iterator iterator = data.iterator();
      while (iterator.hasNext()) {
        DownloadRequest request = (DownloadRequest) iterator.next();
        request.onFinish();
      }
      // Each request has already been told onFinish; the LoadTask runs on the Loader's handler.
      cache.handler.post(new LoadTask(cache, this));
    } else {
      // keep downloading only while some active request still needs data from nextStart
      Iterator iterator = data.iterator();
      boolean activeListener = false;

      while (iterator.hasNext()) {
        DownloadRequest request = (DownloadRequest) iterator.next();
        if (request.isActive() && request.canServeFrom(nextStart)) {
          activeListener = true;
          break;
        }
      }

      if (activeListener) {
        DownloadTask task = new DownloadTask(this.dataSourceFactory, this, this.callback);
        synchronized (lock) {
          this.currentTask = task;
        }
        // The next task resumes at the updated startOffset; a priority downloader passes 0 instead
        // of chunkSize.
        task.start(nextStart, priority ? 0 : chunkSize);
      } else {
        synchronized (lock) {
          // Parking in STOPPING lets a later addRequest revive the downloader through
          // resumeIfStopping.
          state = State.STOPPING;
          currentTask = null;
          fileWriter = null;
        }
        if (writer != null) {
          writer.closeAsync();
        }
        Iterator stopIterator = data.iterator();
        while (stopIterator.hasNext()) {
          DownloadRequest request = (DownloadRequest) stopIterator.next();
          request.onStop();
        }
        slot.handler.post(new StopTask(this.slot, this));
      }
    }
  }

  @Override
  public void onEnd() {
    synchronized (lock) {
      dataComplete = true;
      bytesWritten = 0;
    }
  }

  @Override
  public void onWritten() {}

  @Override
  public void onBytes(byte[] data, int bytes) {

    int from;
    int offset;
    FileWriter activeWriter;
    List listeners;
    int totalBufferedBytes;
    int subLength;
    int subOffset;
    synchronized (lock) {
      offset = bytesWritten;
      from = startOffset;
      totalBufferedBytes = offset + bytes;
      this.bytesWritten = totalBufferedBytes;

      // The chunk ends at or before startOffset, so it is already stored and only the position
      // advances.
      if (totalBufferedBytes <= from) {
        return;
      }

      activeWriter = this.fileWriter;
      // startOffset moves to the chunk end before the write is queued, so the next chunk is
      // measured against the new end.
      this.startOffset = totalBufferedBytes;
      listeners = this.requests;
    }

    CacheResult response = null;
    // No writer since the last clear, so the Loader creates one starting at the old startOffset. A
    // failed result fails the whole download.
    if (activeWriter == null) {
      response = cache.createReader(from, this);
      if (!response.ok) {
        fail(response.error);
        return;
      }
      activeWriter = (FileWriter) response.value;
      synchronized (this.lock) {
        fileWriter = activeWriter;
      }
    }
    // skip the part of this chunk that is already stored
    subOffset = from - offset;
    subLength = bytes - subOffset;

    // The write is queued on the writer's own handler, and every request receives the same slice
    // with its absolute start position.
    activeWriter.handler.post(new WriteTask(activeWriter, data, subOffset, subLength));

    Iterator iterator = listeners.iterator();
    
    
    while (iterator.hasNext()){
      DownloadRequest request = (DownloadRequest) iterator.next();
      request.pushBytes(data, subOffset, subLength, from);
    }
  }

  /**
   * Registers a request and tells it where the download stands.
   */
  public void addRequest(final DownloadRequest request) {


    boolean stopping;
    int offset;
    boolean complete;
    boolean willStart = request.hasPriority();
    synchronized (lock) {
      // Inactive requests are dropped each time a request is added, so the list only grows with
      // active ones.
      List newList = new ArrayList();
      DownloadRequest listener = null;
      Iterator iterator = requests.iterator();
      while (iterator.hasNext()) {
        listener = (DownloadRequest) iterator.next();
        if (listener.isActive()) {
          newList.add(listener);
        }
      }

      newList.add(request);
      requests = newList;

      if (!hasPriority && willStart) {
        hasPriority = true;
      }

      stopping = state == State.STOPPING;
      complete = isComplete;
      offset = startOffset;
    }
    // When STOPPING, a request that can use data from the current offset revives the download. Any
    // other request is notified with true as the final argument.
    if (stopping) {
      if (request.canServeFrom(offset)) {
        request.notifyState(offset, complete, sink, false);

        resumeIfStopping();

      } else {
        request.notifyState(offset, complete, sink, true);
      }
    } else {
      request.notifyState(offset, complete, sink, false);
    }
  }


  /**
   * Marks FAILED without detaching the task or writer, then posts a StopTask.
   */
  @Override
  public void onError(DetailedError2 e) {
    setFailed(e);
    this.slot.handler.post(new StopTask(this.slot, this));
  }

  @Override
  public void onReady() {
    slot.handler.post(new StopTask(slot, this));
  }

  /**
   * Like onCancel it detaches and closes the writer, but it ends in FAILED instead of WAITING.
   */
  @Override
  public void onError3(DetailedError2 e) {
    FileWriter oldWriter = null;
    synchronized (lock) {
      currentTask = null;
      oldWriter = this.fileWriter;
      fileWriter = null;
    }
    if (oldWriter != null) {
      oldWriter.closeAsync();
    }
    setFailed(e);
    slot.handler.post(new StopTask(slot, this));
  }

  /**
   * Sets FAILED first, then cancels any running task outside the lock. The error object itself is
   * not stored.
   */
  public final void fail(DetailedError2 requestError3) {
    DownloadTask task = null;
    setFailed(requestError3);
    synchronized (lock) {
      task = currentTask;
    }
    if (task != null) {
      task.cancel();
    }
  }

  public final void setFailed(DetailedError2 requestError3) {
    synchronized (lock) {
      state = State.FAILED;
    }
  }

  /**
   * Base delay by priority ordinal is 15000, 1000 or 200 ms (other ordinals 15000). For example,
   * ordinal 1 after 3 retries gives 1000 << 3 = 8000 ms, and the largest value is 15000 << 10 =
   * 15,360,000 ms.
   */
  public long getRetryDelayMillis() {
    List listenerT;
    DownloadPriority priority;
    int ii;
    synchronized (lock) {
      listenerT = requests;
      ii = retryCount;
    }

    priority = highestPriority(listenerT);

    // base delay depends on priority, doubled per retry up to 2^10
        switch ( priority.ordinal() )
    {
        case 0:
            return 15000l << Math.min( ii, 10 );
        case 1:
            return 1000l << Math.min( ii, 10 );
        case 2:
            return 200l << Math.min( ii, 10 );
        default:
            return 15000l << Math.min( ii, 10 );
    }

  }

  /**
   * Only a RUNNING downloader cancels its task, and cancel is called outside the lock.
   */
  public void cancelCurrent() {
    DownloadTask task = null;
    synchronized (lock) {
      if (state != State.RUNNING) {
        return;
      }
      task = currentTask;
    }
    if (task != null) {
      task.cancel();
    }
  }

  public DownloadPriority getPriority() {
    List tmp;
    synchronized (lock) {
      tmp = requests;
    }
    return highestPriority(tmp);
  }

  /**
   * Answers false when FINISHED; otherwise it returns true at the first active request in the
   * snapshot.
   */
  public boolean hasActiveRequest() {
    List tmp;
    synchronized (lock) {
      if (state == State.FINISHED) {
        return false;
      }
      tmp = requests;
    }

    Iterator iterator = tmp.iterator();

    DownloadRequest request;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      request = (DownloadRequest) iterator.next();
    } while (!request.isActive());

    return true;
  }

  public boolean isFailed() {
    synchronized (lock) {
      return state == State.FAILED;
    }
  }

  public boolean isWaiting() {
    synchronized (lock) {
      return state == State.WAITING;
    }
  }

  /**
   * Only a FAILED downloader can retry. The count grows so the next getRetryDelayMillis is longer.
   */
  public void retry() {
    synchronized (lock) {
      if (state != State.FAILED) {
        return;
      }
      state = State.WAITING;
      ++retryCount;
    }
  }

  /**
   * Posts a CompleteTask to the slot's handler only when the state actually changed from STOPPING.
   */
  public final void resumeIfStopping() {
    synchronized (lock) {
      if (state != State.STOPPING) {
        return;
      }
      state = State.WAITING;
    }
    slot.handler.post(new CompleteTask(slot));
  }

  /**
   * Returns false unless WAITING. The task is built outside the lock, then the state becomes
   * RUNNING and the task is recorded before it starts.
   */
  public boolean start() {

    DownloadTask newTask;
    int nextIndex = 0;
    boolean priority = false;
    synchronized (lock) {
      if (state != State.WAITING) {
        return false;
      }
      nextIndex = startOffset;
      priority = hasPriority;
    }

    newTask = new DownloadTask(dataSourceFactory, this, callback);

    synchronized (lock) {
      state = State.RUNNING;
      currentTask = newTask;
    }

    newTask.start(nextIndex, priority == false ? chunkSize : 0);

    return true;
  }
}
