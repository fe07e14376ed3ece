package data;

/**
 * Settings of the player that plays a partly cached movie creative: how much of the movie must be
 * cached before playback may start, and how many seconds the player buffers ahead.
 */
public class PlayerConfig {
    public final int threshold;
    public final int bufferSeconds;

    public PlayerConfig(int threshold, int bufferSeconds) {
        this.threshold = threshold;
        this.bufferSeconds = bufferSeconds;
    }
}
