package app.audio.playback;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.media.codec.CodecBuffer;
import app.media.codec.async.MediaCodecWrapper;
import app.player.download.TrackState;

import audio.SampleQueue;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Drives the audio track of one player: makes the bridge for the audio format, starts its decoder and sink
 * when audio is prepared, writes decoded audio as the playback clock passes it, and releases both when
 * playback stops. A disabled track, or a movie without audio, is not decoded: its samples are dropped as
 * the clock passes them. All calls arrive on the player's looper.
 */
public class BridgeOwner implements CodecAudioBridge.BridgeHost {
    /**
     * The player that owns the audio track.
     */
    public interface Callback {
        void onAudioPlayerReady();

        void onPlayerError(DetailedError2 error);
    }

    public final Looper looper;
    public final TrackState source;
    public final Callback player;

    public BridgeOwner(Looper looper, TrackState source, Callback player) {
        this.looper = looper;
        this.source = source;
        this.player = player;
    }

    public void createDecoder(TrackState track, MediaFormat format) {
        track.decoder = new CodecAudioBridge(format, looper, this);
        track.phase = track.enabled ? TrackState.TrackPhase.INIT_ENABLED : TrackState.TrackPhase.INIT_DISABLED;
    }

    /**
     * Ready is reported at once unless the track is enabled; then it is reported by setupRenderer once the
     * decoder gives its first output.
     */
    public void prepare(TrackState track) {
        switch (track.phase) {
            case INIT_SOUND_TRACK_LESS:
                track.phase = TrackState.TrackPhase.PLAYING_SOUND_TRACK_LESS;
                player.onAudioPlayerReady();
                break;
            case INIT_DISABLED:
                track.phase = TrackState.TrackPhase.PLAYING_DISABLED;
                player.onAudioPlayerReady();
                break;
            case INIT_ENABLED:
                track.phase = TrackState.TrackPhase.PREPARING_ENABLED;
                startBridge(track);
                break;
            default:
                break;
        }
    }

    public void enable(TrackState track) {
        if (track.phase == TrackState.TrackPhase.INIT_DISABLED) {
            track.phase = TrackState.TrackPhase.INIT_ENABLED;
        } else if (track.phase == TrackState.TrackPhase.PLAYING_DISABLED) {
            track.phase = TrackState.TrackPhase.PREPARING_ENABLED;
            startBridge(track);
        }
    }

    /**
     * A track that was still preparing reports ready, so the player does not wait for audio that is off.
     */
    public void disable(TrackState track) {
        switch (track.phase) {
            case INIT_ENABLED:
                track.phase = TrackState.TrackPhase.INIT_DISABLED;
                break;
            case PREPARING_ENABLED:
                track.decoder.release2();
                track.phase = TrackState.TrackPhase.PLAYING_DISABLED;
                player.onAudioPlayerReady();
                break;
            case PLAYING_ENABLED:
                track.decoder.release2();
                track.phase = TrackState.TrackPhase.PLAYING_DISABLED;
                break;
            default:
                break;
        }
    }

    /**
     * Samples fed to an earlier decoder but not yet played go back ahead of the filled ones, so the new
     * decoder starts where playback stands.
     */
    private void startBridge(TrackState track) {
        CodecAudioBridge bridge = track.decoder;
        if (bridge.state != CodecAudioBridge.BridgeState.INIT) {
            return;
        }
        SampleQueue queue = track.sourceFactory;
        while (!queue.consumed.isEmpty()) {
            queue.filled.addFirst(queue.consumed.pollLast());
        }
        bridge.state = CodecAudioBridge.BridgeState.PREPARING;
        bridge.bufferedUntilUs = track.pendingSize;

        AudioTrackSink sink = new AudioTrackSink(bridge);
        sink.thread = new HandlerThread(sink.tag);
        sink.thread.start();
        sink.handler = new Handler(sink.thread.getLooper());
        sink.state = AudioTrackSink.SinkState.PLAYING;
        bridge.sink = sink;

        MediaCodec codec;
        try {
            codec = MediaCodec.createDecoderByType(bridge.format.getString(MediaFormat.KEY_MIME));
        } catch (Exception e) {
            player.onPlayerError(new DetailedError2(ErrorCode.CODEC_ERROR, null, e));
            return;
        }
        bridge.codec = new MediaCodecWrapper(codec, bridge, looper);
        bridge.codec.configure(bridge.format, null);
    }

    /**
     * Called by the bridge when its decoder gives the first audio; from then on feedAudio writes to the sink.
     */
    public void setupRenderer() {
        if (source.phase != TrackState.TrackPhase.PREPARING_ENABLED) {
            return;
        }
        source.phase = TrackState.TrackPhase.PLAYING_ENABLED;
        source.decoder.state = CodecAudioBridge.BridgeState.PLAYING;
        player.onAudioPlayerReady();
    }

    /**
     * Writes the decoded audio presented before timeUs to the sink, applying format changes in their place,
     * and forgets the samples the clock has passed.
     */
    public void feedAudio(TrackState track, long timeUs) {
        SampleQueue queue = track.sourceFactory;
        if (track.phase == TrackState.TrackPhase.PREPARING_ENABLED || track.phase == TrackState.TrackPhase.PLAYING_ENABLED) {
            CodecAudioBridge bridge = track.decoder;
            bridge.bufferedUntilUs = timeUs;
            // Nothing is written after a decoder or sink error.
            while (bridge.state == CodecAudioBridge.BridgeState.PLAYING && !bridge.pending.isEmpty()) {
                CodecAudioBridge.QueuedOutput output = bridge.pending.peekFirst();
                if (output.type == CodecAudioBridge.OutputType.OUTPUT_FORMAT_CHANGE) {
                    ((AudioTrackSink) bridge.sink).configure(output.format);
                } else if (output.buffer.info.presentationTimeUs < timeUs) {
                    ((AudioTrackSink) bridge.sink).write(bridge.copyOutputBytes(output.buffer));
                } else {
                    break;
                }
                bridge.pending.pollFirst();
            }
        } else {
            dropBefore(queue.filled, timeUs);
        }
        dropBefore(queue.consumed, timeUs);
    }

    private static void dropBefore(ArrayDeque<CodecBuffer> samples, long timeUs) {
        while (!samples.isEmpty() && samples.peekFirst().presentationTime < timeUs) {
            samples.pollFirst();
        }
    }

    /**
     * Stops decoding; prepare starts it again from the samples not yet played.
     */
    public void releaseDecoder(TrackState track) {
        switch (track.phase) {
            case PREPARING_ENABLED:
            case PLAYING_ENABLED:
                track.decoder.release2();
                track.phase = TrackState.TrackPhase.INIT_ENABLED;
                break;
            case PLAYING_DISABLED:
                track.phase = TrackState.TrackPhase.INIT_DISABLED;
                break;
            case PLAYING_SOUND_TRACK_LESS:
                track.phase = TrackState.TrackPhase.INIT_SOUND_TRACK_LESS;
                break;
            default:
                break;
        }
    }

    /**
     * After an error: releases the bridge and forgets the audio format.
     */
    public void discard(TrackState track) {
        if (track.decoder != null) {
            track.decoder.release2();
            track.decoder = null;
        }
        track.phase = TrackState.TrackPhase.INIT_SOUND_TRACK_LESS;
    }
}
