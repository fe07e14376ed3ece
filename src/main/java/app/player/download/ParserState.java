/*
 * Mutable state of one extraction run: the ParsePhase deciding how onNewData treats data, the
 * chained byte buffer and its source, and video and audio queues guarded by bufferLock and
 * sampleLock respectively.
 */
package app.player.download;

import app.media.codec.CodecBuffer;

import data.ByteBuffer2;

import java.util.ArrayDeque;

public class ParserState {
    public ParsePhase state = ParsePhase.WAITING_METADATA;

    public DataSource source;
    public TrackSamples samples;
    public ByteBuffer2 buffer;
    public boolean hasFormat;
    public Object bufferLock = new Object();
    public ArrayDeque<CodecBuffer> videoSamples = new ArrayDeque<>();
    public Object sampleLock = new Object();
    public ArrayDeque<CodecBuffer> audioSamples = new ArrayDeque<>();

    enum ParsePhase {
        WAITING_METADATA,
        RECEIVED_METADATA,
        ERROR
    }
}
