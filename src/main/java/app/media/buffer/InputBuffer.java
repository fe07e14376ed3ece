package app.media.buffer;

import java.nio.ByteBuffer;

/**
 * A codec input buffer: its index in the codec and the buffer to fill with compressed data.
 */
public class InputBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public InputBuffer(int index, ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }
}
