package app.ad.view;

/**
 * The device's current orientation, as DeviceInfoProvider reads it from the configuration.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
