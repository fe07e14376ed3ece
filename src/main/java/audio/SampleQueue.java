package audio;

import app.media.codec.CodecBuffer;

import java.util.ArrayDeque;

/**
 * Audio samples read ahead from the extractor. The player appends to filled; the audio bridge moves
 * each sample it hands to the codec from filled to consumed, in order.
 */
public class SampleQueue {
    public final ArrayDeque<CodecBuffer> filled = new ArrayDeque<>();
    public final ArrayDeque<CodecBuffer> consumed = new ArrayDeque<>();
    /**
     * Presentation time of the last sample appended.
     */
    public long lastSampleTimeUs = 0;
    public boolean reachedEnd = false;
    /**
     * False when the movie has no audio track; such a queue never holds samples.
     */
    public boolean hasFormat = false;

    /**
     * True once the queued samples reach time, the stream has ended, or there is no audio track to wait for.
     */
    public boolean isAfterLimit(final long time) {
        return !hasFormat || reachedEnd || lastSampleTimeUs >= time;
    }

    public void clear() {
        filled.clear();
        consumed.clear();
        lastSampleTimeUs = 0;
        reachedEnd = false;
        hasFormat = false;
    }
}
