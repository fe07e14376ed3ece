package data;

/**
 * Settings of the player that plays a partly cached movie creative: how far ahead it buffers, and
 * how many bytes of the movie must be cached before the ad counts as ready.
 */
public class PlayerConfig {
    public int bufferSeconds;
    public int threshold;
}
