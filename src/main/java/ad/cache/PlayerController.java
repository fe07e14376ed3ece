package ad.cache;

/**
 * Posted to the main looper by the partial-cache player: the player has paused.
 */
public class PlayerController implements Runnable {
    public final PartialCacheMoviePlayer player;

    public PlayerController(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.callbacks.onMoviePlayerPause(this.player);
    }
}
