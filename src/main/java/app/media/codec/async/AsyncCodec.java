package app.media.codec.async;

import adcache.DetailedError2;

import app.media.buffer.InputBuffer;
import app.media.buffer.OutputBuffer;
import app.media.codec.CodecBuffer;

import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Asynchronous decoder facade. Failures are reported through Callback.onError instead of being
 * thrown.
 */
public interface AsyncCodec {

    /**
     * Output and format callbacks arrive only while the codec is running. onError is called once,
     * when the codec enters its error state.
     */
    interface Callback {
        /**
         * Post data to codec. If no data available, return false. Codec wrapper
         * will try again after 100 ms.
         *
         * Return true if enqueue input success.
         */
        boolean tryFeedInput(AsyncCodec codec, InputBuffer input);
        /**
         * Callback when error occurs. The wrapper calls this once when it turns into
         * its error state.
         */
        void onError(AsyncCodec codec, DetailedError2 error);

        /**
         * Callback when output is available.
         */
        void onOutputBufferAvailable(AsyncCodec codec, OutputBuffer output);

        /**
         * Callback when output format changed. Does not require release the output buffer.
         */
        void onOutputFormatChanged(AsyncCodec codec, MediaFormat format);
    }

    /**
     * Sets the callback, then configures and starts the codec. Does nothing unless the codec is
     * still in its initial state.
     */
    void configure(MediaFormat format, Surface surface);

    /**
     * Put compressed data into input buffer and tell codec it is good to decompress.
     *
     * This function does not check m.size > stream buffer capacity. Caller guarantees
     * that.
     */
    void queueInputBuffer(InputBuffer m, CodecBuffer buffer, int size);

    /**
     * Returns the codec's output buffer at the given index.
     */
    ByteBuffer getOutputBuffer(int index);

    /**
     * Release the output buffer and optionally ask codec to render this buffer.
     */
    void releaseOutputBuffer(OutputBuffer output, boolean render);

    /**
     * Calling it twice has no effect. Callbacks still queued are dropped.
     */
    void release();
}
