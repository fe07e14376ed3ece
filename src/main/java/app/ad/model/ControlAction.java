package app.ad.model;

/**
 * A button of the video control bar's right side; the order matters, VideoControlsView picks the
 * icon by ordinal (0 pause/resume, 1 sound).
 */
public enum ControlAction {
    PAUSE_RESUME,
    TOGGLE_SOUND
}
