package app.media.buffer;

import android.media.MediaCodec;

/**
 * A codec output buffer: its index in the codec and the info the codec gave with it.
 */
public class OutputBuffer {
    public final int index;
    public final MediaCodec.BufferInfo info;

    public OutputBuffer(int index, MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
