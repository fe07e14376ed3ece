/*
 * When run, tells the player's current callbacks that the player is prepared, so the notification
 * can be posted to another thread as a Runnable.
 */
package ad.cache;

public class PreparePlayerTask implements Runnable {
    public final PartialCacheMoviePlayer player;

    public PreparePlayerTask(PartialCacheMoviePlayer partialCacheMoviePlayer) {
        this.player = partialCacheMoviePlayer;
    }

    @Override
    public void run() {
        this.player.callbacks.onMoviePlayerPrepare(this.player);
    }
}
