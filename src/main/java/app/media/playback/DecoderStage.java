package app.media.playback;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.media.buffer.InputBuffer;
import app.media.buffer.OutputBuffer;
import app.media.codec.CodecBuffer;
import app.media.codec.async.AsyncCodec;
import app.util.window.EventWindow;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Decoder for one track. Decoded frames wait in pendingFrames until VideoPipeline.renderFrames
 * shows them against the playback clock.
 */
public class DecoderStage implements AsyncCodec.Callback {
    enum DecoderState {
        /**
         * No codec has been created.
         */
        INIT,
        /**
         * Codec created; waiting for the first frame at or after the start time.
         */
        FIRST_FRAME_RENDERING,
        READY,
        PLAYING,
        ERROR, ERROR_RELEASED
    }

    /**
     * Owner of the decoder stage.
     */
    interface DecoderListener {}

    public final MediaFormat format;
    public final Handler handler;
    public final DecoderListener listener;

    public DecoderState state;
    public AsyncCodec codec;
    public final Deque<OutputBuffer> pendingFrames;
    public long currentTimeUs;

    public long startTimeUs;

    public DecoderStage(MediaFormat format, Handler handler, DecoderListener listener) {
        this.format = format;
        this.handler = handler;
        this.listener = listener;
        this.state = DecoderState.INIT;
        this.currentTimeUs = 0;
        pendingFrames = new ArrayDeque<>();
    }

    /**
     * Releases the codec and drops pending frames. ERROR becomes ERROR_RELEASED, after which reset
     * does nothing. Other states return to INIT so a new codec can be created.
     */
    void reset() {
        if (state == DecoderState.INIT || state == DecoderState.ERROR_RELEASED)
            return;

        if (state == DecoderState.ERROR)
            state = DecoderState.ERROR_RELEASED;
        else
            state = DecoderState.INIT;

        if(codec != null) {
            codec.release();
            codec = null;
        }
        pendingFrames.clear();
    }

    /**
     * True only when the head of pendingFrames is strictly earlier than us.
     */
    public final boolean hasFrameBefore(long us)  {
        return !pendingFrames.isEmpty() && pendingFrames.peekFirst().info.presentationTimeUs < us;
    }

    @Override
    public void onOutputFormatChanged(AsyncCodec codec, MediaFormat format) {
        // ignored
    }


    /**
     * Priority:
     * 1. first frame reference;
     * 2. frames queued for rendering when their time comes;
     * 3. late frame (if the pending queue is empty, render immediately).
     */
    @Override
    public void onOutputBufferAvailable(AsyncCodec codec, OutputBuffer output) {
        if(state == DecoderState.INIT || state == DecoderState.ERROR || state == DecoderState.ERROR_RELEASED) {
            return;
        }
        // Events from a codec that was replaced or released are ignored.
        if (this.codec != codec) {
            return;
        }
        if (output.info.size == 0) {
            codec.releaseOutputBuffer(output, false);
            return;
        }

        if(state == DecoderState.FIRST_FRAME_RENDERING) {
            // Frames before startTimeUs are decoded only to reach the start point and are
            // discarded.
            if (output.info.presentationTimeUs < startTimeUs) {
                codec.releaseOutputBuffer(output, false);
                return;
            }

            codec.releaseOutputBuffer(output, true);
            state = DecoderState.READY;
            ((VideoPipeline) listener).notifyFirstFrame();

        } else {
           // Once anything is queued, every later frame is queued too, so frames render in order.
           // Only a late frame with an empty queue is rendered at once.
           if(!pendingFrames.isEmpty() || output.info.presentationTimeUs >= currentTimeUs) {
                pendingFrames.addLast(output);
           }
           else {
               this.codec.releaseOutputBuffer(output, true);
           }
        }
        return;
    }

    /**
     * Takes the next pending event, converts its AVCC data into h264 Annex B NAL units
     * in the codec's input buffer and queues it.
     */
    @Override
    public boolean tryFeedInput(AsyncCodec codec, InputBuffer input) {
        if(state == DecoderState.INIT || state == DecoderState.ERROR || state == DecoderState.ERROR_RELEASED) {
            return false;
        }
        if(this.codec != codec)
            return false;


        CodecBuffer event = null;
        {
            // Events move from pending to completed as they are fed, so they can be replayed when
            // the surface is recreated.
            EventWindow window = ((VideoPipeline) listener).codec.sinkFactory;
            event = (CodecBuffer) window.pendingEvents.pollFirst();
            if (event != null) {
                // Only flags exactly equal to the key-frame flag move the window end. Trimming
                // then keeps completed events from this key frame on.
                if (event.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                    window.windowEnd = event.presentationTime;
                }

                window.completedEvents.addLast(event);
            }
        }

        // With no data, the wrapper retries this input buffer after 100 ms.
        if(event == null)
            return false;

        // put input
        ByteBuffer codecBuffer = input.buffer;
        // wrap the buffer with size and position
        ByteBuffer b = ByteBuffer.wrap(event.data, 0, event.size);

        // turn avcc into h264 Annex B
        codecBuffer.rewind();

        // Each AVCC unit is a 4-byte big-endian length followed by the unit. The length is
        // replaced by the 00 00 00 01 start code, so the output keeps the same size: a 5-byte unit
        // takes 9 bytes in both.
        while (b.remaining() >= 4) {
            int len = b.getInt();
            // stop at a NAL unit that does not fit the source data or the codec buffer
            if (len < 0 || len > b.remaining() || codecBuffer.remaining() < 4 + len)
                break;
            // fill the codec buffer with one NAL Unit
            codecBuffer.put(new byte[]{0, 0, 0, 1});
            codecBuffer.put(b.array(), b.position(), len);
            b.position(b.position() + len);
        }

        // What was converted before a malformed or oversized unit is still queued. The rest of the
        // event is dropped.
        int size = codecBuffer.position();
        codecBuffer.position(0);
        codecBuffer.limit(size);

        this.codec.queueInputBuffer(input, event, size);
        return true;
    }

    @Override
    public void onError(AsyncCodec codec, DetailedError2 error) {
        // Reported once. The error states also block further feeding and output.
        if(state == DecoderState.ERROR || state == DecoderState.ERROR_RELEASED)
            return;
        state = DecoderState.ERROR;
        ((VideoPipeline) listener).host.reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_ERROR_RECOVERY, null, null, error));
    }
}
