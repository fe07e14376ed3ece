package adconfig;

/**
 * When the overlay's timed elements show: they are attached only when enabled, and fade out after
 * fadeDuration milliseconds when it is set.
 */
public class TimingConfig {
    public boolean enabled;
    public Integer fadeDuration;
}
