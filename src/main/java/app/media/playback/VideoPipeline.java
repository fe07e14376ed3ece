/*
 * Drives video decoding for one track. createDecoder stores a DecoderStage in TrackState.output,
 * and onSurfaceAvailable gives that stage a started MediaCodec once a surface exists.
 * renderFrames, driven by the playback clock, renders or drops decoded frames. The stage's handler
 * and the codec wrapper's handler use this pipeline's looper, so their work runs on one thread.
 * Consumed input events stay in the track's EventWindow so a new codec can be fed them again.
 */
package app.media.playback;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.media.buffer.OutputBuffer;
import app.media.codec.CodecBuffer;
import app.media.codec.async.MediaCodecWrapper;
import app.player.download.LoadTask;
import app.player.download.TrackState;
import app.util.window.EventWindow;
import app.video.surface.VideoSurfaceView;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class VideoPipeline implements DecoderStage.DecoderListener, VideoSurfaceView.SurfaceListener {
    public interface RendererHost {
        void onVideoPlayerReady();

        void reportError(DetailedError2 error);
    }
    public final String tag = VideoPipeline.class.getName() + System.identityHashCode(this);
    public final Handler handler;
    public final TrackState codec;
    public final VideoSurfaceView renderer;
    public final RendererHost host;

    public VideoPipeline(Looper looper, TrackState codec, VideoSurfaceView renderer, RendererHost host) {
        this.handler = new Handler(looper);
        this.codec = codec;
        this.renderer = renderer;
        renderer.setListener(this);
        this.host = host;
    }

    public static RendererHost getHost(VideoPipeline pipeline) {
        return pipeline.host;
    }

    public void createDecoder(final TrackState track, final MediaFormat format) {
        // The stage starts in INIT with no codec; onSurfaceAvailable creates the codec later.
        track.output = new DecoderStage(format, new Handler(handler.getLooper()), this);
    }

    /**
     * Unlike releaseDecoder, this keeps the stage in track.output and returns it to INIT (or
     * ERROR_RELEASED), so the next surface can create a new codec for it.
     */
    public void stopDecoder(TrackState track) {
        DecoderStage output = track.output;
        if(output == null)
            return;
        output.reset();
    }

    public void notifyFirstFrame() {
        // Posting defers the host notification to this pipeline's handler instead of running it
        // inside the decoder's output callback.
        handler.post(new LoadTask(this, new ResultCallback<TrackState>() {
            @Override
            public void onResult(Object result) {
                getHost(VideoPipeline.this).onVideoPlayerReady();
            }
        }));
    }

    public void reportError(DetailedError2 error) {
        host.reportError(error);
    }

    public void renderFrames(TrackState track, long currentTimeUs) {
        DecoderStage output = track.output;
        if(output == null)
            return;

        // Evaluated before rendering, so the frame due now is still shown before the decoder is
        // released at the end.
        boolean stop = track.sinkFactory.active && currentTimeUs > track.sinkFactory.limit;

        if(output.state == DecoderStage.DecoderState.READY ||
                output.state == DecoderStage.DecoderState.PLAYING) {
            output.state = DecoderStage.DecoderState.PLAYING;
            output.currentTimeUs = currentTimeUs;

            if(output.hasFrameBefore(currentTimeUs)) {
                // drop late frames, render the latest one
                OutputBuffer rendered;
                // Example: with pending frames at 10, 20 and 30 and currentTimeUs 25, frame 10 is
                // released unrendered, frame 20 is rendered and frame 30 stays queued. With a
                // single late frame, that frame is rendered.
                while (true) {
                    rendered = output.pendingFrames.pollFirst();
                    if (!output.hasFrameBefore(currentTimeUs))
                        break;
                    output.codec.releaseOutputBuffer(rendered, false);
                }
                output.codec.releaseOutputBuffer(rendered, true);
            }
        }

        trimMediaEvents(track.sinkFactory, currentTimeUs);

        if(stop) {
            releaseDecoder(track);
        }
    }

    public void releaseDecoder(TrackState track) {
        DecoderStage output = track.output;
        if(output == null)
            return;
        output.reset();
        track.output = null;
    }

    @Override
    public void onSurfaceAvailable(final Surface surface) {
        handler.post(new LoadTask(this, new ResultCallback<TrackState>() {
            @Override
            public void onResult(Object result) {
                TrackState track = (TrackState) result;
                // move completed events back to the pending queue
                EventWindow window = track.sinkFactory;
                // pollLast with addFirst keeps the order: completed [a,b] and pending [c] become
                // [b,c] and then [a,b,c].
                while(!window.completedEvents.isEmpty()) {
                    CodecBuffer event = (CodecBuffer) window.completedEvents.pollLast();
                    window.pendingEvents.addFirst(event);
                }
                DecoderStage stage = track.output;
                if(stage == null)
                    return;
                long encodingSize = track.pendingSize;

                // Only a stage still in INIT gets a codec, so repeated surface notifications do
                // not create a second one.
                if(stage.state == DecoderStage.DecoderState.INIT) {
                    stage.state = DecoderStage.DecoderState.FIRST_FRAME_RENDERING;
                    MediaCodec codec = null;
                    try {
                        codec = MediaCodec.createDecoderByType(stage.format.getString(MediaFormat.KEY_MIME));
                    } catch (Exception e) {
                        ((VideoPipeline) stage.listener).reportError(new DetailedError2(ErrorCode.VIDEO_PLAYER_ERROR_MEDIA_CODEC_CREATE_FAILED, null, e));
                        return;
                    }

                    stage.codec = new MediaCodecWrapper(codec, stage, stage.handler.getLooper());
                    // Output frames with earlier timestamps are released unrendered until the
                    // first frame at or after this value.
                    stage.startTimeUs = encodingSize;
                    stage.codec.configure(stage.format, surface);
                }

            }
        }));
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    /**
     * Example: windowStart 0, windowEnd 2000000 and currentTimeUs 2100000, with completed events
     * at 0, 1000000 and 2000000. The events at 0 and 1000000 are dropped, 2000000 is kept, and
     * windowStart becomes 2000000.
     */
    private static void trimMediaEvents(EventWindow window, long currentTimeUs) {
        long start = window.windowStart;
        long end = window.windowEnd;

        if(end == start)
            return;

        if(end > currentTimeUs)
            return;

        // drop completed events that are out of window
        while(!window.completedEvents.isEmpty()) {
            long t = ((CodecBuffer) window.completedEvents.peekFirst()).presentationTime;
            if(t < end) {
                window.completedEvents.pollFirst();
            }
            else
                break;
        }

        // move the window
        window.windowStart = window.windowEnd;
    }
}
