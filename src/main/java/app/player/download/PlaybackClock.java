/*
 * Holds clock state that starts stopped, with no animator, zero times and enabled set. stop()
 * clears only the running flag.
 */
package app.player.download;

import android.animation.TimeAnimator;

public class PlaybackClock {
    public boolean running;
    public TimeAnimator animator;

    public long startTime;
    public long lastTime;

    public boolean enabled;

    public PlaybackClock() {
        super();

        this.running = false;
        this.animator = null;

        this.startTime = 0;
        this.lastTime = 0;

        this.enabled = true;
    }

    public interface Listener {

    };

    public void stop() {
        running = false;
    }

}
