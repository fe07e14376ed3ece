/*
 * Adapts Android's asynchronous MediaCodec callbacks to the AsyncCodec interface. Each codec
 * callback is re-posted to a Handler on the supplied looper; there it is dropped unless state is
 * RUNNING, and otherwise forwarded to the Callback. configure must run while state is INIT: it
 * registers this object as the codec callback, configures and starts the codec, and only then
 * switches to RUNNING. Any failing codec call goes through reportError, which moves to ERROR and
 * notifies the callback. release moves to RELEASED, frees the codec and discards everything still
 * queued on the handler, including input retries.
 */
package app.media.codec.async;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.media.buffer.InputBuffer;
import app.media.buffer.OutputBuffer;
import app.media.codec.CodecBuffer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;

public class MediaCodecWrapper extends MediaCodec.Callback implements AsyncCodec{
    public final MediaCodec codec;
    public final Callback callback;

    public final Handler handler;
    /**
     * Every posted runnable, queueInputBuffer and releaseOutputBuffer check this and do nothing
     * outside RUNNING.
     */
    public State state;

    enum State {
        INIT, RUNNING, RELEASED, ERROR
    }

    public MediaCodecWrapper(MediaCodec codec, Callback callback, Looper looper) {
        System.identityHashCode(this);
        this.codec = codec;
        this.callback = callback;
        this.handler = new Handler(looper);
        this.state = State.INIT;
    }

    /**
     * Codec-reported errors are not posted to the handler; they change state and call the callback
     * directly on the thread the codec invokes this on.
     */
    @Override
    public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
        reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_ERROR_CALLBACK, null, e));
    }

    /**
     * Post data to codec. If no data available, the callback returns false and
     * the wrapper will try again after 100 ms.
     */
    public static void feedInput(MediaCodecWrapper wrapper, InputBuffer input) {
        boolean success = wrapper.callback.tryFeedInput(wrapper, input);
        // If the callback has no data, the same codec input index is kept and a RetryInputTask
        // asks again 100 ms later. This repeats until the callback accepts the buffer or the state
        // leaves RUNNING.
        if (!success)
            wrapper.handler.postDelayed(new RetryInputTask(wrapper, input), 100);
    }

    @Override
    public void onInputBufferAvailable(final MediaCodec mediaCodec, final int i) {
        // The buffer for index i is fetched inside the posted runnable, after the state check; a
        // failing getInputBuffer moves the wrapper to ERROR.
        handler.post(new Runnable() {
            @Override
            public void run() {
                State state = getState(MediaCodecWrapper.this);
                if (state != State.RUNNING)
                    return;

                ByteBuffer buffer = null;

                try {
                    buffer = mediaCodec.getInputBuffer(i);
                } catch (Exception e) {
                    postError(MediaCodecWrapper.this, new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_GET_INPUT_BUFFER_FAILED, null, e));
                    return;
                }

                if (buffer == null)
                    return;

                InputBuffer input = new InputBuffer(i, buffer);
                feedInput(MediaCodecWrapper.this, input);
            }
        });
    }

    public static void postError(MediaCodecWrapper wrapper, DetailedError2 error) {
        wrapper.reportError(error);
    }

    /**
     * The output buffer is handed to the callback, which decides whether to render
     * it and releases it.
     */
    @Override
    public void onOutputBufferAvailable(MediaCodec mediaCodec, final int i, final MediaCodec.BufferInfo bufferInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getState(MediaCodecWrapper.this) != State.RUNNING)
                    return;

                getCallback(MediaCodecWrapper.this).onOutputBufferAvailable(MediaCodecWrapper.this, new OutputBuffer(i, bufferInfo));
            }
        });
    }

    public static State getState(MediaCodecWrapper codec) {
        return codec.state;
    }

    public static Callback getCallback(MediaCodecWrapper codec) {
        return codec.callback;
    }

    /**
     * Forwards the new output format to the callback.
     */
    @Override
    public void onOutputFormatChanged(MediaCodec mediaCodec, final MediaFormat mediaFormat) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getState(MediaCodecWrapper.this) != State.RUNNING)
                    return;

                getCallback(MediaCodecWrapper.this).onOutputFormatChanged(MediaCodecWrapper.this, mediaFormat);
            }
        });
    }

    @Override
    public void configure(MediaFormat format, Surface surface) {
        // A second configure, or one after an error or release, is ignored.
        if(state != State.INIT)
            return;
        codec.setCallback(this);
        try {
            codec.configure(format, surface, null, 0);
        } catch (Exception e) {
            reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_MEDIA_CODEC_CONFIGURE_FAILED, null, e));
            return;
        }

        try {
            codec.start();
        } catch (Exception e) {
            reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_MEDIA_CODEC_START_FAILED, null, e));
            return;
        }
        state = State.RUNNING; // note: callbacks should be set first
    }

    /**
     * Once in ERROR, later failures are ignored, so several failures in a row produce a single
     * onError call.
     */
    public final void reportError(DetailedError2 error) {
        if(state == State.ERROR)
            return;
        state = State.ERROR;
        callback.onError(this, error);
    }


    @Override
    public ByteBuffer getOutputBuffer(int index) {
        try {
            return codec.getOutputBuffer(index);
        }catch (Exception e) {
            reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_GET_OUTPUT_BUFFER_FAILED, null, e));
            // Callers get null both when the codec returns null and when the call fails; after a
            // failure the wrapper is already in ERROR.
            return null;
        }
    }

    /**
     * Tell codec that the input buffer holds size bytes of compressed data.
     */
    @Override
    public void queueInputBuffer(InputBuffer input, CodecBuffer data, int size) {
        if(state != State.RUNNING)
            return;

        try {
            // Data always starts at offset 0 of the input buffer; the timestamp and flags come
            // from the CodecBuffer the data was copied from.
            codec.queueInputBuffer(input.index, 0, size, data.presentationTime, data.flags);
        } catch (Exception e) {
            reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_QUEUE_INPUT_BUFFER_FAILED, null, e));
            return;
        }
    }

    @Override
    public void releaseOutputBuffer(OutputBuffer output, boolean render) {
        if(state != State.RUNNING)
            return;

        try {
            codec.releaseOutputBuffer(output.index, render);
        } catch (Exception e) {
            reportError(new DetailedError2(ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_RELEASE_OUTPUT_BUFFER_FAILED, null, e));
        }
    }

    @Override
    public void release() {
        if(state == State.RELEASED)
            return;
        // RELEASED is set first so any runnable that still executes returns at its state check.
        // removeCallbacksAndMessages(null) then drops every pending post, including RetryInputTask
        // instances.
        state = State.RELEASED;
        codec.release();
        handler.removeCallbacksAndMessages(null);
    }

}
