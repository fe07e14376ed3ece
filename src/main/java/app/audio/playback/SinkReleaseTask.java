package app.audio.playback;

/**
 * Runs on the sink's own thread: releases its AudioTrack and ends the thread. Writes still queued behind it
 * are dropped, since the sink is no longer PLAYING.
 */
public class SinkReleaseTask implements Runnable {
    public final AudioTrackSink sink;

    public SinkReleaseTask(AudioTrackSink sink) {
        this.sink = sink;
    }

    @Override
    public void run() {
        sink.releaseTrack();
        sink.state = sink.state == AudioTrackSink.SinkState.ERROR ? AudioTrackSink.SinkState.ERROR_RELEASED : AudioTrackSink.SinkState.INIT;
        sink.thread.quit();
    }
}
