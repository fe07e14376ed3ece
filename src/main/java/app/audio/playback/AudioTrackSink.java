/*
 * Plays decoded PCM bytes through an Android AudioTrack, doing all track work on the thread behind
 * its handler. configure and write only post tasks, so format changes and writes run in the order
 * they were posted. A format change tears down the current track and then builds, configures and
 * starts a new one. Each failure goes through failWith, which moves to ERROR and reports to the
 * listener once. The listener is cast to CodecAudioBridge, so it must be one.
 */
package app.audio.playback;

import app.ad.state.ErrorCode;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import adcache.DetailedError2;

public class AudioTrackSink implements AudioSink {
	public final String tag;

	/**
	 * ERROR means a failure was reported; ERROR_RELEASED also counts as failed, so failWith stays
	 * silent in both.
	 */
	enum SinkState {
		INIT, PLAYING, ERROR, ERROR_RELEASED
	}

	public final SinkListener listener;

	/**
	 * Must be set before configure or write is called, since both post to it directly.
	 */
	public Handler handler;
	public SinkState state;
	public HandlerThread thread;
	public AudioTrack audioTrack;

	/**
	 * Registered on each new track so the periodic notifications set up in FormatChangeTask have a
	 * receiver; both callbacks do nothing.
	 */
	public static final AudioTrack.OnPlaybackPositionUpdateListener noOpPositionListener = new AudioTrack.OnPlaybackPositionUpdateListener() {
		@Override
		public void onMarkerReached(AudioTrack track) {

		}

		@Override
		public void onPeriodicNotification(AudioTrack track) { }
	};

	public AudioTrackSink(SinkListener listener) {
		this.tag = AudioTrackSink.class.getName() + System.identityHashCode(this);
		this.listener = listener;

		state = SinkState.INIT;
	}

	public void configure(MediaFormat format) {
		handler.post(new FormatChangeTask(this, format));
	}

	public void write(byte[] audio) {
		handler.post(new WriteTask(this, audio));
	}

	/**
	 * Uses the streaming mode, so audio is pushed in chunks by write, and the queried minimum size
	 * becomes the track's buffer size.
	 */
	public final AudioTrack createTrack(int sampleRate, int channelConfig, int audioFormatPCM8Bit, int minBufferSize) {
		return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormatPCM8Bit, minBufferSize, AudioTrack.MODE_STREAM);
	}


	/**
	 * Reports only the first error: once state is ERROR or ERROR_RELEASED, later errors are
	 * dropped.
	 */
	private void failWith(DetailedError2 error2) {
		if (state != SinkState.ERROR && state != SinkState.ERROR_RELEASED) {
			state = SinkState.ERROR;
			((CodecAudioBridge) listener).onSinkError(this, error2);
		}
	}

	/**
	 * A failed stop is reported straight to the listener without touching state, and the track is
	 * still released and cleared so a new one can be built.
	 */
	void releaseTrack() {
		if (audioTrack != null) {
			try {
				audioTrack.stop();
			} catch (Exception e) {
				((CodecAudioBridge) listener).onSinkError(this,new DetailedError2(ErrorCode.STOP_FAILED,null,e));
			}
			audioTrack.release();
			audioTrack = null;
		}
	}

	private class FormatChangeTask implements Runnable {
		final AudioTrackSink sink;
		final MediaFormat format;

		FormatChangeTask(AudioTrackSink sink, MediaFormat format) {
			this.sink = sink;
			this.format = format;
		}

		@Override
		public void run() {
			if (state != SinkState.PLAYING) {
				return;
			}
			// Drops the old track first, so only the track built below is held afterwards.
			releaseTrack();
			int pcmFormat;
			// KEY_PCM_ENCODING can only be read from API 24; older devices, or formats without the
			// key, get 16-bit PCM.
			if (Build.VERSION.SDK_INT >= 24 && format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
				pcmFormat = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
			} else {
				pcmFormat = AudioFormat.ENCODING_PCM_16BIT;
			}
			int channelConfig;
			int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
			switch (channels) {
				case 1:
					channelConfig = AudioFormat.CHANNEL_OUT_MONO;
					break;
				case 2:
					channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
					break;
				default:
					//unknown channel counts fall back to mono
					channelConfig = AudioFormat.CHANNEL_OUT_MONO;
			}
			int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			// The minimum buffer depends on rate, channel layout and encoding together; either
			// error code stops the rebuild before any track is created.
			int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, pcmFormat);
			if (minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
				failWith(new DetailedError2(ErrorCode.UNSUPPORTED_CONFIG));
				return;
			} else if (minBufferSize == AudioTrack.ERROR) {
				failWith(new DetailedError2(ErrorCode.BUFFER_SIZE_ERROR));
				return;
			}
			try {
				audioTrack = createTrack(sampleRate, channelConfig, pcmFormat, minBufferSize);
			} catch (Exception e) {
				//IllegalArgument Exception, if an invalid configuration is encountered
				failWith(new DetailedError2(ErrorCode.CREATE_TRACK_FAILED,null,e));
				return;
			}
			// The period is in frames, so passing the sample rate asks for one notification per
			// second of audio, e.g. every 44100 frames at 44100 Hz.
			int status = audioTrack.setPositionNotificationPeriod(sampleRate);
			if (status == AudioTrack.ERROR_INVALID_OPERATION) {
				//invalid state
				failWith(new DetailedError2(ErrorCode.SET_NOTIFICATION_FAILED));
				return;
			}
			audioTrack.setPlaybackPositionUpdateListener(noOpPositionListener);

			try {
				//now we have an audiotrack in the stopped state
				audioTrack.play();
			} catch (Exception e) {
				failWith(new DetailedError2(ErrorCode.PLAY_FAILED,null,e));
			}
		}
	}


	private class WriteTask implements Runnable {
		final AudioTrackSink sink;
		final byte[] bytes;

		WriteTask(AudioTrackSink sink, byte[] bytes) {
			this.sink = sink;
			this.bytes = bytes;
		}

		@Override
		public void run() {
			// Writes posted before a track exists, or after the sink left PLAYING, are discarded.
			if (state != SinkState.PLAYING || audioTrack == null) {
				return;
			}
			// In streaming mode this returns the byte count written or an error code; counts fall
			// through the switch with no action, and each error code maps to its own ErrorCode.
			int status = audioTrack.write(bytes, 0, bytes.length);
			switch (status) {
				case AudioTrack.ERROR_INVALID_OPERATION:
					failWith(new DetailedError2(ErrorCode.WRITE_INVALID_OPERATION));
					return;
				case AudioTrack.ERROR_BAD_VALUE:
					failWith(new DetailedError2(ErrorCode.WRITE_BAD_VALUE));
					return;
				case AudioTrack.ERROR_DEAD_OBJECT:
					failWith(new DetailedError2(ErrorCode.WRITE_DEAD_OBJECT));
					return;
				case AudioTrack.ERROR:
					failWith(new DetailedError2(ErrorCode.WRITE_ERROR));
					return;
			}
		}

	}
}
