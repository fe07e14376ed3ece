/*
 * Plain mutable record for one track's playback: the SampleQueue and EventWindow fixed at
 * construction, the current CodecAudioBridge and DecoderStage, a PlaybackClock, an enabled flag
 * and pendingSize. Every new instance begins in phase INIT_SOUND_TRACK_LESS.
 */
package app.player.download;

import app.audio.playback.CodecAudioBridge;
import app.media.playback.DecoderStage;
import app.util.window.EventWindow;

import audio.SampleQueue;

public class TrackState {
    public final SampleQueue sourceFactory;
    public final EventWindow sinkFactory;
    public CodecAudioBridge decoder;
    public DecoderStage output;
    public TrackPhase phase = TrackPhase.INIT_SOUND_TRACK_LESS;
    public PlaybackClock buffer = new PlaybackClock();
    public boolean enabled;
    public long pendingSize;

    public TrackState(SampleQueue sourceFactory, EventWindow sinkFactory) {
        this.sourceFactory = sourceFactory;
        this.sinkFactory = sinkFactory;
    }

    public enum TrackPhase {
        INIT_SOUND_TRACK_LESS,
        PLAYING_SOUND_TRACK_LESS,
        INIT_ENABLED,
        PREPARING_ENABLED,
        PLAYING_ENABLED,
        INIT_DISABLED,
        PLAYING_DISABLED,
    }
}
