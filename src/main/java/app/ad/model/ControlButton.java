package app.ad.model;

/**
 * A button of the video control bar's left side.
 */
public enum ControlButton {
    PAUSE_RESUME,
    TOGGLE_SOUND
}
