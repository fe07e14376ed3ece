package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted to the main looper by the media-player based player: the player is prepared and shows its first frame.
 */
public class PreparedRunnable implements Runnable {
    public final MoviePlayerView player;

    public PreparedRunnable(MoviePlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        MoviePlayerView.getCallbacks(this.player).onMoviePlayerPrepare(this.player);
    }
}
