package ad.cache;

/**
 * Posted to the main looper by the partial-cache player: the player has buffered enough again after a stall.
 */
public class GameReviewTabBinding implements Runnable {
    public final PartialCacheMoviePlayer player;

    public GameReviewTabBinding(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.callbacks.onMoviePlayerRecoverable(this.player);
    }
}
