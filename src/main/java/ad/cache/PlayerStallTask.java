package ad.cache;

/**
 * Posted to the main looper by the partial-cache player: the player ran out of buffered samples.
 */
public class PlayerStallTask implements Runnable {
    public final PartialCacheMoviePlayer player;

    public PlayerStallTask(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.callbacks.onMoviePlayerStall(this.player);
    }
}
