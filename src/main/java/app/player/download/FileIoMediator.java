/*
 * Feeds a byte stream to a PlayerHandle listener from two inputs: reads of a cached file through
 * FileReader, and chunks arriving from a download. The fields are guarded by lock, and the
 * listener is always called after leaving it. currentOffset is the next byte to deliver and
 * downloadedLength the count of bytes stored. While currentOffset is behind downloadedLength, or
 * the download is complete, data comes from disk in reads of at most 8192 bytes. Once it catches
 * up, readable turns false and download chunks go straight to the listener. The expected order is
 * prepare() or seek() to set offset and length, then start() to open the reader, tryLoadFromDisk()
 * for the reads, and stop() to close it.
 */
package app.player.download;

import adcache.CreativeSlot;
import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import app.ads.image.Loader;
import app.cache.disk.DirectoryStore;
import app.cache.disk.FileReader;
import app.cache.disk.ReadTask;
import app.cache.downloads.DownloadContext;
import app.cache.downloads.DownloadObserver;
import playback.DownloadTask;
import result.CacheResult;
import result.FileResult;
import slot.AdSlot;
import slot.ProgressSink;
import tasks.CloseReaderTask;

/**
 * Get input from download or local file, and output to listener
 */
public class FileIoMediator implements DataSource, DownloadObserver, FileReader.ReaderCallback {

    /**
     * Guards the mutable fields below. Listener calls are made only after leaving it.
     */
    public final Object lock = new Object();

    //===================================
    // Final Field
    //===================================
    public final Loader dataSource;
    /**
     * Used here only for its creative id in error texts.
     */
    public final CreativeSlot cacheContext;
    /**
     * Must be a PlayerHandle, because every use below casts it to one before calling onError,
     * onNewData or stopParser.
     */
    public final DataSource.DataListener listener;
    /**
     * Its handler runs the DownloadTask that seek() posts when the source is not ready.
     */
    public final AdSlot adSlot;

    //===================================
    // Shared Field
    //===================================
    public FileReader fileLoader;

    /**
     * True from start() until stop(). While it is false, download chunks only update
     * downloadedLength and no disk read is requested.
     */
    public boolean loading;
    public boolean downloadComplete;
    /**
     * The offset in the resource of the next byte to hand to the listener. It advances by the size
     * of each delivered chunk.
     */
    public int currentOffset;
    /**
     * The count of bytes stored from the head of the resource. A download chunk is accepted only
     * if it begins exactly here.
     */
    public int downloadedLength;
    /**
     * True while the data at currentOffset is to be read from disk. False once currentOffset has
     * caught up with an unfinished download, so new chunks are forwarded instead.
     */
    public boolean readable;
    /**
     * Once set, start() and tryLoadFromDisk() return at once, and nothing in this class clears it.
     */
    public boolean reachedEnd;
    /**
     * Set by requestRestart() or prepare(). The next start() consumes it and asks the player's
     * owner to resume.
     */
    public boolean pendingRestart;
    /**
     * Stored by prepare(). start() casts it to ProgressSink when a restart is pending.
     */
    public DownloadContext player;

    public FileIoMediator(Loader dataSource, CreativeSlot cacheContext, DataSource.DataListener listener, AdSlot adSlot) {
        this.dataSource = dataSource;
        this.cacheContext = cacheContext;
        this.listener = listener;
        this.adSlot = adSlot;

        this.fileLoader = null;

        this.loading = false;
        this.downloadComplete = false;
        this.currentOffset = 0;
        this.downloadedLength = 0;
        this.readable = true;
        this.reachedEnd = false;
        this.pendingRestart = false;
        this.player = null;
    }

    //=========================
    // Download Observer
    //=========================
    public boolean isLoading(int offsetFromTop) {
        // The offset argument is ignored. The answer only says whether start() has run without a
        // later stop().
        synchronized (lock) {
            return loading;
        }
    }

    //=========================
    // File Reader Callback
    //=========================
    public final void onDiskDataRead(FileReader source, byte[] byteArray, int writeByteSize) {
        // The offset is captured before currentOffset advances, so the listener learns where the
        // delivered bytes begin.
        DetailedError2 error = null;
        final int offset;
        synchronized (lock) {
            // Callbacks from any reader other than the current one, such as one that stop() has
            // dropped, are ignored.
            if (this.fileLoader != source) return;

            offset = this.currentOffset;

            if (writeByteSize < 0) {
                error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_NEGATIVE_SIZE,
                        String.format("CcId: %s, Current offset: %d, Downloaded file size: %d, length: %d",
                                cacheContext.creative.id, currentOffset, downloadedLength, writeByteSize)
                );
            } else {
                currentOffset += writeByteSize;

                // The check uses the offset before the advance. For example, with a complete
                // download of 10000 bytes, a read that starts at 10000 finds nothing left and sets
                // reachedEnd.
                if (downloadComplete && offset == downloadedLength) {    // End of file
                    reachedEnd = true;
                } else if (offset > downloadedLength) {
                    // A read that began past downloadedLength is reported as an error instead of
                    // being delivered.
                    error = new DetailedError2(
                            ErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                            String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                    cacheContext.creative.id, currentOffset, downloadedLength),
                            null
                    );
                }
            }
        }

        // A zero-byte read delivers nothing. With 10000 bytes stored, a read of 1808 bytes at 8192
        // is passed on with offset 8192 and moves currentOffset to 10000.
        if (error != null) {
            ((PlayerHandle) listener).onError(error);
        } else if (writeByteSize > 0) {
            ((PlayerHandle) listener).onNewData(this, byteArray, 0, writeByteSize, offset);
        }
    }

    //=========================
    // Downloader Callback
    //=========================
    public void onDownloadData(byte[] byteArray, int offsetFromStartByteInclusive,
                               int size, int offsetFromResourceFileHead) {
        // byteArray holds the chunk's bytes starting at offsetFromStartByteInclusive.
        // offsetFromResourceFileHead is where those bytes sit in the resource.
        DetailedError2 error = null;
        synchronized (lock) {
            if (size < 0) {
                error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_NEGATIVE,
                        String.format("CcId: %s, Downloaded file size: %d, offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d",
                                cacheContext.creative.id, downloadedLength, offsetFromStartByteInclusive, size, offsetFromResourceFileHead),
                        null
                );
            } else if (downloadedLength != offsetFromResourceFileHead) {
                // A chunk starting before the recorded length overlaps bytes already counted, and
                // one starting past it leaves a gap, so both are rejected. Only a chunk at that
                // length is accepted.
                error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_MISMATCH,
                        String.format("CcId: %s, Downloaded file size: %d, Received data offset: %d",
                                cacheContext.creative.id, downloadedLength, offsetFromResourceFileHead),
                        null
                );
            } else {
                // While disk reads are still catching up, forwarding this chunk would skip the
                // bytes between currentOffset and the chunk. So only the length grows here, and
                // later disk reads pick up the new bytes.
                if (!loading || readable) {
                    // Data is not passed through directly; only record the downloaded length
                    downloadedLength = offsetFromResourceFileHead + size;
                    return;
                }

                // Not readable means currentOffset had caught up, so the chunk must also start at
                // currentOffset. For example, with both at 4096, a 1024-byte chunk moves both to
                // 5120 and is forwarded.
                if (currentOffset != offsetFromResourceFileHead) {
                    error = new DetailedError2(
                            ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_CURRENT_OFFSET_MISMATCH,
                            String.format("CcId: %s, Current offset: %d, Received data offset: %d",
                                    cacheContext.creative.id, currentOffset, offsetFromResourceFileHead),
                            null
                    );
                } else {
                    currentOffset = offsetFromResourceFileHead + size;
                    downloadedLength = currentOffset;
                }
            }
        }

        if (error != null) {
            ((PlayerHandle) listener).onError(error);
        } else {
            ((PlayerHandle) listener).onNewData(this, byteArray, offsetFromStartByteInclusive, size,
                        offsetFromResourceFileHead);
        }
    }

    //=========================
    // Target According Method
    //=========================
    // Seek
    public FileResult seek(final int offset) {
        // When the data source reports ready, the cached size from checkCache() is taken as the
        // full length and the download is marked complete, so later reads come from disk.
        if (dataSource.isReady()) {
            CacheResult sizeResult = dataSource.checkCache();

            if (!sizeResult.ok) {
                return FileResult.failure(sizeResult.error);
            }

            final int size = (Integer) sizeResult.value;
            // Only an offset past the size fails. A size of 5000 rejects offset 6000 but accepts
            // 5000.
            if (size < offset) {
                DetailedError2 error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_FULL_CACHED,
                        String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d",
                                cacheContext.creative.id, offset, size),
                        null
                );
                return FileResult.failure(error);
            }

            synchronized (lock) {
                downloadComplete = true;
                currentOffset = offset;
                downloadedLength = size;
            }

            ((PlayerHandle) listener).stopParser();
            return FileResult.success();
        }

        // Without a ready source, only the offset is recorded here. downloadedLength and
        // downloadComplete keep their values until prepare() or incoming chunks change them.
        synchronized (lock) {
            currentOffset = offset;
        }

        // Start the download on the slot's handler
        adSlot.handler.post(new DownloadTask(adSlot, cacheContext, this));
        return FileResult.success();
    }

    //=========================
    // Local Method
    //=========================
    public final void tryLoadFromDisk() {
        // Relies on fileLoader having been opened by start(), because the read is posted to its
        // handler.
        DetailedError2 error = null;
        synchronized (lock) {
            if (reachedEnd) return;
            if (!loading) return;

            // When behind the stored length, or when the download is complete, the next bytes are
            // read from disk in a single chunk of getChunkSize() bytes.
            if (downloadComplete || currentOffset < downloadedLength) {
                readable = true;
                fileLoader.handler.post(new ReadTask(fileLoader, getChunkSize()));
                return;
            } else if (currentOffset == downloadedLength) {
                // Caught up with an unfinished download: no read is posted, and onDownloadData
                // forwards new chunks directly.
                readable = false;
                return;
            } else {
                // currentOffset past downloadedLength is reported to the listener as an error.
                error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_SHOULD_LOAD_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                        String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                cacheContext.creative.id, currentOffset, downloadedLength),
                        null
                );
            }
        }

        ((PlayerHandle) listener).onError(error);
    }

    /**
     * Each read is capped at 8192 bytes. An offset of 16384 with a length of 20000 gives 3616, and
     * an offset at the end of a complete download gives 0.
     */
    public final int getChunkSize() {
        synchronized (lock) {
            return Math.min(downloadedLength - currentOffset, 8192);
        }
    }

    //=========================
    // Layer Accessed Method
    //=========================
    // Prepare
    public void prepare(int downloadedLength, boolean downloadComplete, DownloadContext player,
                        boolean pendingRestart) {
        // Takes lengths, completion state and player from the caller, then checks them against the
        // offset that seek() or earlier reads left.
        final int currentOffset;

        synchronized (lock) {
            // Get call condition value
            currentOffset = this.currentOffset;

            // Change state
            this.downloadComplete = downloadComplete;
            this.downloadedLength = downloadedLength;
            this.pendingRestart = pendingRestart;
            this.player = player;
        }

        // Only a complete download can reject the offset, since an unfinished one may still grow
        // to reach it. On success the parser is stopped, as in seek().
        if (downloadComplete && currentOffset > downloadedLength) {
            DetailedError2 error = new DetailedError2(
                    ErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_NOT_FULL_CACHED,
                    String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d",
                            cacheContext.creative.id, currentOffset, downloadedLength),
                    null
            );

            ((PlayerHandle) listener).onError(error);
            return;
        }

        ((PlayerHandle) listener).stopParser();
    }

    // Mark download complete
    public void markDownloadComplete() {
        // A reader that has caught up when the download ends has nothing left to read, so the end
        // is marked here rather than by a later read.
        synchronized (lock) {
            downloadComplete = true;

            if (currentOffset == downloadedLength) {
                reachedEnd = true;
            }
        }
    }

    // Start
    public void start() {
        // A second call while loading does nothing, and so does any call after the end.
        DetailedError2 error = null;

        boolean shouldStartTryLoadFromDisk = false;
        boolean needToNotifyRestart = false;
        synchronized (lock) {
            if (loading) return;
            if (reachedEnd) return;

            // loading stays true even if an error follows, so later start() calls return early
            // until stop() runs.
            this.loading = true;
            if (downloadComplete || currentOffset < downloadedLength) {
                readable = true;
                // The file is found in the source's directory store by dataSource.key and opened
                // at currentOffset, with dataSource.handler and this object as the callback.
                DirectoryStore directory = dataSource.source.storage.store;
                CacheResult readerResult = FileReader.open(directory.resolve(dataSource.key), currentOffset,
                        dataSource.handler, this, directory.logger);

                if (!readerResult.ok) {
                    error = readerResult.error;
                } else {
                    this.fileLoader = (FileReader) readerResult.value;
                }
            } else if (currentOffset == downloadedLength) {
                readable = false;
            } else {
                error = new DetailedError2(
                        ErrorCode.MOVIE_FILE_IO_MEDIATOR_START_LOADING_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                        String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                cacheContext.creative.id, currentOffset, downloadedLength),
                        null
                );
            }

            // If readable is true, it is necessary to load data from disk
            shouldStartTryLoadFromDisk = readable;

            // loading was set just above, so this equals pendingRestart. Clearing it here makes
            // one request trigger one resume.
            needToNotifyRestart = pendingRestart && loading;

            // Clear restart signal
            if (needToNotifyRestart) {
                pendingRestart = false;
            }
        }

        // The error return comes before tryLoadFromDisk(), so a failed open never reaches the read
        // that needs fileLoader.
        if (error != null) {
            ((PlayerHandle) listener).onError(error);
            return;
        }

        // player must be a ProgressSink here, as passed to prepare().
        if (needToNotifyRestart) {
            ((ProgressSink) player).owner.resumeIfStopping();
        }

        // Start to load data from disk
        if (shouldStartTryLoadFromDisk) {
            // Called after leaving the lock, since tryLoadFromDisk() takes it again and may call
            // the listener.
            tryLoadFromDisk();
        }
    }

    // Request restart
    public void requestRestart() {
        // Only sets the flag. The resume happens on the next start().
        synchronized (lock) {
            this.pendingRestart = true;
        }
    }

    // Stop
    public void stop() {
        // Offsets and lengths are kept, so a later start() opens a new reader at currentOffset.
        synchronized (lock) {
            this.loading = false;

            if (fileLoader != null) {
                // The reader is closed on its own handler. Dropping the reference makes
                // onDiskDataRead ignore any read still in flight from it.
                fileLoader.handler.post(new CloseReaderTask(fileLoader));
                this.fileLoader = null;
            }
        }
    }
}
