/*
 * When run, reports that the wrapped player has finished playback to whatever callbacks that
 * player holds at that moment.
 */
package ad.cache;

public class CompleteTask implements Runnable {
    public final PartialCacheMoviePlayer player;

    public CompleteTask(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.callbacks.onMoviePlayerComplete(this.player);
    }
}
