package sdk.core.ads.internal.video.player;

import android.animation.TimeAnimator;

import ad.cache.PartialCacheMoviePlayer;

import app.player.download.PlaybackClock;

/**
 * Drives the partial-cache player's clock: each animator frame keeps the time played since the
 * clock started and tells the player the playback position in microseconds.
 */
public class TimeUpdater implements TimeAnimator.TimeListener {
    public final PlaybackClock clock;
    public final PartialCacheMoviePlayer player;

    public TimeUpdater(PlaybackClock clock, PartialCacheMoviePlayer player) {
        this.clock = clock;
        this.player = player;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (!clock.running) {
            return;
        }
        clock.lastTime = totalTime;
        player.onClockUpdate(clock.startTime + totalTime * 1000L);
    }
}
