package data;

import java.util.ArrayDeque;

/**
 * A window on a file made of the chunks received so far. Positions count from the file's head:
 * bytes from position up to limit are readable, and reads move position on, dropping the chunks
 * left behind.
 */
public class ByteBuffer2 {
    public final ArrayDeque<Chunk> chunks = new ArrayDeque<>();
    public int position;
    public int limit;

    public ByteBuffer2(int offsetInFile) {
        this.position = offsetInFile;
        this.limit = offsetInFile;
    }

    public int readByte() {
        Chunk chunk = chunks.peekFirst();
        while (chunk.start + chunk.size <= position) {
            chunks.removeFirst();
            chunk = chunks.peekFirst();
        }
        int value = chunk.data[chunk.offset + position - chunk.start] & 0xFF;
        position++;
        return value;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    public void read(byte[] target) {
        for (int i = 0; i < target.length; i++) {
            target[i] = (byte) readByte();
        }
    }

    public void skipTo(int newPosition) {
        position = newPosition;
        while (!chunks.isEmpty() && chunks.peekFirst().start + chunks.peekFirst().size <= position) {
            chunks.removeFirst();
        }
    }

    /**
     * size bytes of data from offset, standing at file position start.
     */
    public static class Chunk {
        public final byte[] data;
        public final int offset;
        public final int size;
        public final int start;

        public Chunk(byte[] data, int offset, int size, int start) {
            this.data = data;
            this.offset = offset;
            this.size = size;
            this.start = start;
        }
    }
}
