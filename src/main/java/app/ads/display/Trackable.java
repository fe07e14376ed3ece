package app.ads.display;

/**
 * Marker interface with no members; implementing it adds no behaviour.
 */
public interface Trackable {
}
