/*
 * Extracts audio and video samples from an MP4 arriving in chunks, parsing inside callbacks posted
 * to handler that each receive the current state. createExtractor installs a CodecFormatHolder and
 * a FileIoMediator source starting at file offset 0; onNewData appends each chunk contiguously to
 * a ByteBuffer2, then scans top-level boxes until moov is parsed or, once metadata is known,
 * parses samples into per-track queues. Consumers drain those queues through the poll methods
 * under per-queue locks; loading pauses once the queues exceed 50 samples and resumes when a poll
 * leaves fewer than 3. failWith moves the state into ERROR, reported once.
 */
package app.player.download;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import ad.cache.AdConfig;

import adcache.CreativeSlot;
import adcache.DetailedError2;

import app.ads.image.Loader;
import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.media.codec.CodecBuffer;
import app.media.codec.CodecFormatHolder;
import app.media.codec.LoadRunnable;
import app.player.download.BoxTypes.BoxReader;
import app.player.download.BoxTypes.BoxType;
import app.player.download.BoxTypes.MoovBox;
import app.player.download.BoxTypes.ParseException;

import slot.AdSlot;

import data.ByteBuffer2;
import result.CacheResult;
import result.FileResult;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public class Mp4Extractor implements DataSource.DataListener, PlayerHandle {
    public final AdConfig logger;
    public final Looper looper;
    public final PlayerHandle.HostListener listener;
    /**
     * These three collaborators are only passed on to each FileIoMediator that initParser creates.
     */
    public final Loader trackLoader;
    public final AdSlot parserFactory;
    public final CreativeSlot bufferPool;
    /**
     * State of the current run; posted callbacks receive the value held when they run, and release
     * clears it so later polls return null.
     */
    public ParserState state;
    /**
     * Thread all parsing runs on; while null, posts are dropped and release does nothing.
     */
    public Handler handler;

    public Mp4Extractor(AdConfig logger, Loader loader, CreativeSlot renderer, AdSlot
            factory, PlayerHandle.HostListener handler, Looper callbackAdapter) {
        this.logger = logger;
        trackLoader = loader;
        bufferPool = renderer;
        parserFactory = factory;
        listener = handler;
        looper = callbackAdapter;
    }

    @Override
    public void stopParser() {
        // Posts a start() on the current source to the handler thread; a missing source throws
        // inside the callback, which postToHandler turns into a failWith error.
        postToHandler(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                ((FileIoMediator) ((ParserState) result).source).start();
            }
        });
    }

    /**
     * 尝试移除第一个{@link CodecBuffer}
     * 必须是{@link ParserState.ParsePhase#RECEIVED_METADATA}的状态
     *
     * @return 第一个{@link CodecBuffer}，在以下情况下返回{@code null}：
     * <ol>
     * <li>当前不是{@link ParserState.ParsePhase#RECEIVED_METADATA}的状态</li>
     * <li>{@link ParserState#videoSamples}为空</li>
     * </ol>
     */
    @Override
    public CodecBuffer pollVideoSample() {
        // Read once into a local so release clearing the field mid-call cannot affect the code
        // below.
        ParserState state = this.state;
        if (state == null || state.state != ParserState.ParsePhase.RECEIVED_METADATA) {
            return null;
        }
        CodecBuffer sample;
        boolean needMoreData = false;
        synchronized (state.bufferLock) {
            ArrayDeque<CodecBuffer> videoSamples = state.videoSamples;
            sample = videoSamples.isEmpty() ? null : videoSamples.removeFirst();
            // Refill threshold: with 3 queued, polling one leaves 2 and loading restarts; with the
            // pause above 50 in the append methods this gives hysteresis between 3 and 50.
            if (videoSamples.size() < 3) {
                needMoreData = true;
            }
        }
        // start() runs after the lock is released, so the lock covers only the deque operations.
        if (needMoreData) {
            ((FileIoMediator) state.source).start();
        }
        return sample;
    }

    /**
     * 尝试移除第一个{@link CodecBuffer}
     * 必须是{@link ParserState.ParsePhase#RECEIVED_METADATA}的状态
     *
     * @return 第一个{@link CodecBuffer}，在以下情况下返回{@code null}：
     * <ol>
     * <li>当前不是{@link ParserState.ParsePhase#RECEIVED_METADATA}的状态</li>
     * <li>{@link ParserState#audioSamples}为空</li>
     * </ol>
     */
    @Override
    public CodecBuffer pollAudioSample() {
        ParserState state = this.state;
        if (state == null || state.state != ParserState.ParsePhase.RECEIVED_METADATA) {
            return null;
        }
        CodecBuffer sample;
        boolean needMoreData = false;
        // Same scheme as pollVideoSample, but audio uses sampleLock, matching appendAudioSamples.
        synchronized (state.sampleLock) {
            ArrayDeque<CodecBuffer> audioSamples = state.audioSamples;
            sample = audioSamples.isEmpty() ? null : audioSamples.removeFirst();
            if (audioSamples.size() < 3) {
                needMoreData = true;
            }
        }
        if (needMoreData) {
            ((FileIoMediator) state.source).start();
        }
        return sample;
    }

    /**
     * Runs the callback on the handler thread with the state field as read at run time, not at
     * post time; if handler is null the callback is silently dropped.
     */
    public final void postToHandler(final ResultCallback extractorCallback) {
        Handler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }

        try {
            currentHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        extractorCallback.onResult(state);
                    } catch (Throwable e) {
                        // Any Throwable from a parsing step becomes one ERROR report instead of
                        // escaping onto the handler thread.
                        failWith(state, new DetailedError2(
                                ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_THROWABLE_ON_PARSER_RUNNABLE,
                                null, e
                        ));
                    }
                }
            });
        } catch (IllegalStateException e) {
            // Post failed; the callback is dropped.
        }
    }

    /**
     * Scans top-level MP4 boxes incrementally, resuming from the saved BoxReader state on each
     * call, until the moov box is fully buffered and parsed; then it switches the phase and
     * reports track formats.
     */
    public final void parseBoxes(ParserState state) {
        TrackSamples parser = state.samples;
        ByteBuffer2 buffer = state.buffer;
        boolean parseSucceeded = false;
        // A parser already marked finished needs no box scan and goes straight to reporting
        // metadata.
        if (!((BaseParser) parser).finished) {
            // Created on the first call and kept on the parser, so the reader's state and partial
            // header survive between calls.
            if (((BaseParser) parser).boxReader == null) {
                ((BaseParser) parser).boxReader = new BoxReader(buffer, ((BaseParser) parser).reporter);
            }
            BoxReader reader = ((BaseParser) parser).boxReader;
            // Steps through the box header fields as far as the buffered data allows.
            readLoop:
            while (true) {
                // Each case reads a header field only once all its bytes are buffered, else it
                // leaves the loop and the next call resumes from that state.
                switch (reader.state) {
                    case BeforeBox:
                        // headerSize counts header bytes read so far; InBox subtracts it from the
                        // box size to find where the payload ends.
                        reader.headerSize = 0L;
                        if (reader.buffer.limit >= reader.buffer.position + 4) {
                            reader.size = BoxTypes.toUnsigned(reader.buffer.readInt());
                            reader.state = BoxReader.State.AfterSize;
                            reader.headerSize += 4L;
                            continue;
                        }
                        break readLoop;
                    case AfterSize:
                        if (reader.buffer.limit >= reader.buffer.position + 4) {
                            reader.buffer.read(reader.type);
                            reader.state = BoxReader.State.AfterType;
                            reader.headerSize += 4L;
                            continue;
                        }
                        break readLoop;
                    case AfterType:
                        long size = reader.size;
                        // Size 0 advances the state but ends this pass; the InBox check then skips
                        // its size validation for such a box.
                        if (size == 0L) {
                            reader.state = BoxReader.State.AfterExtendedSze;
                            break readLoop;
                        }
                        if (size != 1L) {
                            reader.state = BoxReader.State.AfterExtendedSze;
                            continue;
                        }
                        // A size of 1 means a 64-bit size follows the type.
                        if (reader.buffer.limit >= reader.buffer.position + 8) {
                            reader.size = reader.buffer.readLong();
                            reader.state = BoxReader.State.AfterExtendedSze;
                            reader.headerSize += 8L;
                            continue;
                        }
                        break readLoop;
                    case AfterExtendedSze:
                        // Only a uuid box carries the extra user type after its size fields; other
                        // types go straight to the payload.
                        if (!Arrays.equals(reader.type, BoxType.uuidType())) {
                            reader.state = BoxReader.State.InBox;
                            continue;
                        }
                        byte[] userType = reader.userType;
                        if (reader.buffer.limit >= reader.buffer.position + userType.length) {
                            reader.buffer.read(userType);
                            reader.state = BoxReader.State.InBox;
                            reader.headerSize += 16L;
                            continue;
                        }
                        break readLoop;
                    case InBox:
                        // Position is an absolute file offset already past the header: a box of
                        // size 1000 at offset 32 has position 40 after its 8-byte header, so end =
                        // 40 + 1000 - 8 = 1032.
                        long end = reader.buffer.position + reader.size - reader.headerSize;
                        // Rejects sizes smaller than the header already read and ends beyond int
                        // range, since boxEnd is cast to int; it only logs and leaves the phase
                        // unchanged.
                        if (reader.size != 0L && (reader.size < reader.headerSize || end > Integer.MAX_VALUE)) {
                            reader.logger.log(BoxTypes.TAG, "Invalid box size " + reader.size);
                            break readLoop;
                        }
                        int boxEnd = (int) end;
                        // Only the moov box is parsed, and only once its whole payload is
                        // buffered; until then the loop exits and waits in InBox for more data.
                        if (Arrays.equals(reader.type, BoxType.typeOf(MoovBox.class))) {
                            if (reader.buffer.limit >= boxEnd) {
                                try {
                                    BoxTypes.parseBox(reader.buffer, reader.size, reader.type, reader.userType,
                                            (int) reader.headerSize, reader.logger);
                                    parseSucceeded = true;
                                } catch (ParseException e) {
                                    reader.logger.log(BoxTypes.TAG, "Ad parse error " + e.getMessage());
                                    failWith(state, new DetailedError2(
                                            ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_THROWABLE_ON_PARSER_RUNNABLE, null, e));
                                }
                            }
                        } else if (reader.buffer.limit >= boxEnd) {
                            // Any other box is skipped once fully buffered, then scanning
                            // continues with the next box header.
                            reader.buffer.skipTo(boxEnd);
                            reader.state = BoxReader.State.BeforeBox;
                            continue;
                        }
                        break readLoop;
                }
            }
        } else {
            parseSucceeded = true;
        }
        // Samples already buffered past moov are handled by processData on the next onNewData,
        // since this method does not call it.
        if (parseSucceeded) {
            state.state = ParserState.ParsePhase.RECEIVED_METADATA;
            // Formats come from the parser, which therefore must also be a CodecFormatHolder;
            // hasFormat records whether an output format exists and later decides whether video
            // samples are queued.
            int trackToParse = ((BaseParser) parser).trackIndex;
            MediaFormat inputFormat = ((CodecFormatHolder) parser).inputFormat;
            MediaFormat outputFormat = ((CodecFormatHolder) parser).outputFormat;
            state.hasFormat = outputFormat != null;
            listener.onMetaDataPrepared(trackToParse,
                    inputFormat,
                    outputFormat);
        }
    }

    /**
     * Starts a run at offsetInFile: the buffer is created at that offset, matching the file
     * offsets onNewData checks against its limit, and the new FileIoMediator becomes the only
     * source onNewData accepts.
     */
    public final void initParser(ParserState state, int offsetInFile) {
        state.buffer = new ByteBuffer2(offsetInFile);
        FileIoMediator source = new FileIoMediator(trackLoader, bufferPool, this, parserFactory);
        state.source = source;
        CacheResult r;
        r = source.seek(offsetInFile);
        if (!r.ok) {
            failWith(state, r.error);
        }
    }

    /**
     * Enters ERROR and reports only the first error for a state; later calls return early, and
     * onNewData ignores data once ERROR is set.
     */
    public final void failWith(ParserState state, DetailedError2 error) {
        if (state.state == ParserState.ParsePhase.ERROR) {
            return;
        }
        state.state = ParserState.ParsePhase.ERROR;
        listener.reportError(error);
    }

    /**
     * Called with bytes data[offsetInData, offsetInData + size) that sit at offsetInFile; the work
     * is posted so buffer and parser updates happen on the handler thread.
     */
    public void onNewData(final DataSource source, final byte[] data, final int offsetInData, final int size, final
    int offsetInFile) {
        postToHandler(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                ParserState extractorState = (ParserState) result;
                // Data from a source other than the current one, such as one replaced by a later
                // initParser, is ignored.
                if (extractorState.state != ParserState.ParsePhase.ERROR && extractorState.source == source) {
                    final CacheResult r;
                    if (size <= 0) {
                        failWith(extractorState, new DetailedError2(
                                ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_BAD_MP4_LOAD_DATA_SIZE,
                                String.format("onLoadNewData: offsetFromStartByteInclusive: %d, size: %d, " +
                                                "offsetFromResourceFileHead: %d",
                                        offsetInData, size, offsetInFile)
                        ));
                    } else {
                        ByteBuffer2 buffer = extractorState.buffer;
                        int limit = buffer.limit;
                        // Chunks must be contiguous: with limit 4096, a chunk at offsetInFile 4096
                        // of size 1024 is appended and limit becomes 5120, while one at 6000 fails
                        // with a discontinuity error.
                        if (offsetInFile != limit) {
                            r = FileResult.failure(new DetailedError2(
                                    ErrorCode.BYTE_BUFFER_CHAIN_APPEND_DISCONTINUITY,
                                    String.format("mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, " +
                                                    "offsetInFile: %d",
                                            buffer.position, buffer.limit, offsetInData, size, offsetInFile)
                            ));
                        } else if (size > 0) {
                            buffer.chunks.addLast(new ByteBuffer2.Chunk(data, offsetInData, size, limit));
                            buffer.limit += size;
                            r = FileResult.success();
                        } else {
                            r = FileResult.failure(new DetailedError2(
                                    ErrorCode.BYTE_BUFFER_CHAIN_APPEND_NON_POSITIVE_SIZE,
                                    String.format("mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, " +
                                                    "offsetInFile: %d",
                                            buffer.position, buffer.limit, offsetInData, size, offsetInFile)
                            ));
                        }
                        if (!r.ok) {
                            failWith(extractorState, r.error);
                        } else {
                            // The phase picks the step: box scanning before metadata, sample
                            // parsing after it.
                            if (extractorState.state == ParserState.ParsePhase.WAITING_METADATA) {
                                parseBoxes(extractorState);
                            } else if (extractorState.state == ParserState.ParsePhase.RECEIVED_METADATA) {
                                processData(extractorState);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Reports a source error through failWith on the handler thread.
     */
    public void onError(final DetailedError2 error) {
        ResultCallback r = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                failWith((ParserState) result, error);
            }
        };
        Handler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }
        try {
            currentHandler.postAtFrontOfQueue(new LoadRunnable(this, r));
        } catch (IllegalStateException e) {
            // Post failed; the callback is dropped.
        }
    }

    /**
     * Parses samples from the buffered bytes and appends them to the queues, stopping the source
     * when they are full enough.
     */
    public final void processData(ParserState state) {
        TrackSamples parser = state.samples;
        final ByteBuffer2 buffer = state.buffer;
        CacheResult r = ((BaseParser) parser).parse(buffer);
        if (!r.ok) {
            failWith(state, r.error);
        } else {
            // firstSamples always feed the audio queue; secondSamples feed the video queue only
            // when an output format was reported.
            boolean shouldPauseLoad = appendAudioSamples(((TrackSamples.SampleLists) r.value).firstSamples);
            if (state.hasFormat) {
                // With video, the pause needs both queues above 50: audio at 55 and video at 40
                // give false, so loading continues.
                shouldPauseLoad &= appendVideoSamples(((TrackSamples.SampleLists) r.value).secondSamples);
            }
            if (shouldPauseLoad) {
                ((FileIoMediator) state.source).stop();
            }
        }
    }

    /**
     * Appends under bufferLock and returns whether the queue now exceeds 50 samples.
     */
    public final boolean appendVideoSamples(List<CodecBuffer> samples) {
        boolean shouldPauseLoad;
        boolean needNotify;
        synchronized (state.bufferLock) {
            final int sizeBeforeAppend = state.videoSamples.size();
            final int sizeAfterAppend = sizeBeforeAppend + samples.size();
            // Notify only on the empty-to-non-empty edge: 0 + 4 samples notifies, 2 + 4 does not;
            // the listener is called after the lock is released.
            needNotify = sizeBeforeAppend < 1 && sizeAfterAppend >= 1;
            shouldPauseLoad = sizeAfterAppend > 50;
            for (CodecBuffer n : samples) {
                state.videoSamples.addLast(n);
            }
            if (!state.videoSamples.isEmpty()) {
                boolean endOfStream = state.videoSamples.peekLast().endOfStream;
            }
        }
        if (needNotify) {
            listener.onVideoBufferReady();
        }
        return shouldPauseLoad;
    }

    @Override
    public void createExtractor() {
        // Sets up a fresh run on the handler thread: a new CodecFormatHolder as the parser, then
        // initParser from the start of the file.
        postToHandler(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                ParserState state = (ParserState) result;
                state.samples = new CodecFormatHolder(logger);
                int offset = 0;
                initParser(state, offset);
            }
        });
    }

    /**
     * Audio counterpart of appendVideoSamples, using sampleLock and onAudioBufferReady with the
     * same 50-sample pause and empty-queue notify rules.
     */
    public final boolean appendAudioSamples(List<CodecBuffer> samples) {
        boolean shouldPauseLoad;
        boolean needNotify;
        synchronized (state.sampleLock) {
            final int sizeBeforeAppend = state.audioSamples.size();
            final int sizeAfterAppend = sizeBeforeAppend + samples.size();
            needNotify = sizeBeforeAppend < 1 && sizeAfterAppend >= 1;
            shouldPauseLoad = sizeAfterAppend > 50;
            for (CodecBuffer n : samples) {
                state.audioSamples.addLast(n);
            }
            if (!state.audioSamples.isEmpty()) {
                boolean endOfStream = state.audioSamples.peekLast().endOfStream;
            }
        }
        if (needNotify) {
            listener.onAudioBufferReady();
        }
        return shouldPauseLoad;
    }

    @Override
    public void release() {
        if (handler == null) {
            return;
        }
        ResultCallback r = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                ParserState extractorState = (ParserState) result;
                if (extractorState.source != null) {
                    ((FileIoMediator) extractorState.source).stop();
                }
                // Drops every callback and message still queued on handler, including pending
                // onNewData work; clearing handler and state afterwards makes later posts no-ops
                // and polls return null.
                handler.removeCallbacksAndMessages(null);
                handler = null;
                state = null;
            }
        };
        Handler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }
        try {
            currentHandler.postAtFrontOfQueue(new LoadRunnable(this, r));
        } catch (IllegalStateException e) {
            // Post failed; the callback is dropped.
        }
    }
}
