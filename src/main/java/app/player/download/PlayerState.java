/*
 * Eleven player states, from INIT to ERROR, with no data or behaviour attached.
 */
package app.player.download;

public enum PlayerState {
    INIT,
    WAITING_METADATA,
    FIRST_FRAME_RENDERING,
    PAUSE,
    VIDEO_PREPARING,
    AUDIO_PREPARING,
    PLAYING,
    COMPLETE,
    STALL,
    STALL_PAUSE,
    ERROR
}
