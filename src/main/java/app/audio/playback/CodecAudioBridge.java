/*
 * Connects an asynchronous decoder to an AudioTrackSink: input callbacks pull filled samples from
 * the host's sample queue into codec buffers, and output callbacks copy decoded bytes and post
 * them to the sink. The pending deque keeps output buffers and format changes in arrival order, so
 * once anything is queued, later buffers and format changes queue behind it instead of going to
 * the sink. The first non-empty output moves PREPARING to READY and asks the host to set up its
 * renderer. release2 tears down codec and sink and clears pending. The host must be a BridgeOwner
 * and the sink an AudioTrackSink, since both are cast.
 */
package app.audio.playback;

import app.ad.state.ErrorCode;
import app.media.codec.CodecBuffer;
import app.media.codec.async.AsyncCodec;

import adcache.DetailedError2;

import audio.SampleQueue;

import app.media.buffer.InputBuffer;
import app.media.buffer.OutputBuffer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

//This class bridges the decoder and AudioTrack sink.
//Calls arriving in the INIT or error states, or from a codec that is no longer the current one, are ignored.
//Errors of the decoder and of the sink are forwarded to the host's player.
public class CodecAudioBridge implements AsyncCodec.Callback, AudioSink.SinkListener {
    interface BridgeHost {
    }

    /**
     * Format handed in at construction; codec output format changes go to the sink rather than
     * here.
     */
    public MediaFormat format;
    public AsyncCodec codec;
    public BridgeState state;

    /**
     * Holds outputs not yet handed to the sink; queued output buffers stay unreleased with the
     * codec until copied.
     */
    public final Deque<QueuedOutput> pending;

    public AudioSink sink;
    public final Looper looper;
    public final BridgeHost host;

    /**
     * Presentation-time threshold in microseconds: output at or after it is queued rather than
     * written, e.g. with 2000000 a buffer at 1500000 is written and one at 2000000 is queued.
     */
    public long bufferedUntilUs;

    public CodecAudioBridge(MediaFormat format, Looper looper, BridgeHost host) {
        this.format = format;
        state = BridgeState.INIT;
        this.looper = looper;
        this.host = host;
        pending = new ArrayDeque<>();
    }

    @Override
    public void onOutputFormatChanged(AsyncCodec codec, MediaFormat format) {
        if (state == BridgeState.INIT || state == BridgeState.ERROR || state == BridgeState.ERROR_RELEASED) return;
        // Callbacks from a codec that was replaced or released are dropped by this identity check.
        if (this.codec != codec) return;
        // Queuing behind pending buffers keeps the sink from switching format before earlier
        // bytes, decoded in the old format, are written.
        if(!pending.isEmpty()) {
            //queue the output format change after all pending output buffers
            pending.addLast(new QueuedOutput(OutputType.OUTPUT_FORMAT_CHANGE, null, format));
            return;
        } else {
            //if no writes are pending, the new format is applied directly
            ((AudioTrackSink) sink).configure(format);
        }
    }

    @Override
    public boolean tryFeedInput(AsyncCodec codec, InputBuffer buffer) {
        if (state == BridgeState.INIT || state == BridgeState.ERROR || state == BridgeState.ERROR_RELEASED) {
            return false;
        }
        if(this.codec != codec) {
            return false;
        }
        //Sourcing bytes from the stream: a filled buffer is taken and handed over to the consumed queue
        SampleQueue mgr = ((BridgeOwner) host).source.sourceFactory;
        CodecBuffer codecBuffer = (CodecBuffer) mgr.filled.pollFirst();
        if(codecBuffer != null) {
            mgr.consumed.addLast(codecBuffer);
        }

        if(codecBuffer != null) {
            ((Buffer) buffer.buffer).rewind();
            buffer.buffer.put(codecBuffer.data, 0, codecBuffer.size);
            ((Buffer) buffer.buffer).rewind();
            this.codec.queueInputBuffer(buffer, codecBuffer, codecBuffer.size);
            return true;
        }
        // false means no input was queued, either because the bridge is not active, the codec is
        // stale, or no filled sample is waiting.
        return false;
    }

    @Override
    public void onOutputBufferAvailable(AsyncCodec codec, OutputBuffer buffer) {
        if (state == BridgeState.INIT || state == BridgeState.ERROR || state == BridgeState.ERROR_RELEASED) {
            return;
        }
        if (this.codec != codec) {
            return;
        }
        //empty buffers are released without being played
        if (buffer.info.size == 0) {
            codec.releaseOutputBuffer(buffer, false);
            return;
        }
        // notify is deferred until the buffer is written or queued, so the host sets up its
        // renderer only after the first non-empty output is handled; later buffers find READY and
        // skip this.
        boolean notify = false;
        if(state == BridgeState.PREPARING) {
            state = BridgeState.READY;
            notify = true;
        }
        //a buffer is written directly only while nothing is pending and it lies before bufferedUntilUs

        if(!pending.isEmpty() || buffer.info.presentationTimeUs >= bufferedUntilUs) {
            pending.addLast(new QueuedOutput(OutputType.OUTPUT_BUFFER, buffer, null));
        } else {
            ((AudioTrackSink) sink).write(copyOutputBytes(buffer));
        }
        if(notify) {
            ((BridgeOwner) host).setupRenderer();
        }
    }

    class QueuedOutput {
        public OutputType type;
        public OutputBuffer buffer;
        public MediaFormat format;

        public QueuedOutput(OutputType type, OutputBuffer buffer, MediaFormat format) {
            this.type = type;
            this.buffer = buffer;
            this.format = format;
        }
    }

    enum OutputType {
        OUTPUT_BUFFER, OUTPUT_FORMAT_CHANGE

    }

    enum BridgeState {
        INIT, PREPARING, READY, PLAYING, ERROR, ERROR_RELEASED,
    }

    /**
     * Copies info.size bytes starting at info.offset out of the codec's output buffer, e.g. offset
     * 0 and size 4096 give a 4096-byte array, then returns the buffer to the codec without
     * rendering; the copy must come first because the ByteBuffer belongs to the codec.
     */
    public final byte[] copyOutputBytes(OutputBuffer buffer) {
        int sinkBufferIndex = buffer.index;
        MediaCodec.BufferInfo info = buffer.info;
        ByteBuffer sinkBuffer = codec.getOutputBuffer(sinkBufferIndex);
        ((Buffer) sinkBuffer).position(info.offset);
        byte[] barray = new byte[info.size];
        sinkBuffer.get(barray,0,barray.length);
        codec.releaseOutputBuffer(buffer,false);
        return barray;
    }

    public void release2() {
                // Nothing to release in INIT, and ERROR_RELEASED means release has already run
                // after an error.
                if(state == BridgeState.INIT || state == BridgeState.ERROR_RELEASED) {
                    return;
                }
                // An earlier error stays visible as ERROR_RELEASED so later callbacks and errors
                // remain ignored; otherwise the bridge returns to INIT.
                if(state == BridgeState.ERROR) {
                    state = BridgeState.ERROR_RELEASED;
                } else {
                    state = BridgeState.INIT;
                }
                if(codec != null) {
                    codec.release();
                    codec = null;
                }
                if(sink != null) {
                    //the audio track is released on the sink's own thread, ahead of queued work
                    AudioTrackSink audioSink = (AudioTrackSink) sink;
                    Handler handler = audioSink.handler;
                    if(handler != null) {
                        // Front of queue makes the release run before writes and format changes
                        // still waiting on the sink's thread.
                        handler.postAtFrontOfQueue(new SinkReleaseTask(audioSink));
                    }
                    sink = null;
                }
                // Queued outputs are dropped along with the codec that produced them.
                pending.clear();
    }

    @Override
    public void onError(AsyncCodec codec, DetailedError2 error) {
        // Only the first error reaches the player; later ones are ignored until the bridge is
        // rebuilt.
        if (state == BridgeState.ERROR || state == BridgeState.ERROR_RELEASED) {
            return;
        }
        state = BridgeState.ERROR;
        // The decoder's error is wrapped as a CODEC_ERROR so the player sees where it came from,
        // with the original kept inside.
        DetailedError2 codecError = new DetailedError2(ErrorCode.CODEC_ERROR, null, null, error);
        ((BridgeOwner) host).player.onPlayerError(codecError);
    }

    /**
     * Sink errors are passed to the player unchanged, under the same first-error-only rule.
     */
    public void onSinkError(AudioSink sink, DetailedError2 error) {
        if (state == BridgeState.ERROR || state == BridgeState.ERROR_RELEASED) {
            return;
        }
        state = BridgeState.ERROR;
        ((BridgeOwner) host).player.onPlayerError(error);
    }
}
