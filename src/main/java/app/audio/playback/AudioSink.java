/*
 * Marker types for audio sinks and their listeners, declaring no methods.
 */
package app.audio.playback;

public interface AudioSink {
	public interface SinkListener {
	}
}
