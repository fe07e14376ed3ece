/*
 * Mutable holder for one buffer's bytes, size, capacity, timestamp and flags, with no behavior.
 */
package app.media.codec;

public abstract class CodecBuffer {

    public boolean endOfStream;

    public byte[] data;

    public long presentationTime;

    public int capacity;

    public int size;

    public int flags;
}
