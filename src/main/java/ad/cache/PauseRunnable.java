package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted to the main looper by the media-player based player: the player has paused.
 */
public class PauseRunnable implements Runnable {
    public final MoviePlayerView player;

    public PauseRunnable(MoviePlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        MoviePlayerView.getCallbacks(this.player).onMoviePlayerPause(this.player);
    }
}
