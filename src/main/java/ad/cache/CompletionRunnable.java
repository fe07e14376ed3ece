package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted to the main looper by the media-player based player: the video has played to its end.
 */
public class CompletionRunnable implements Runnable {
    public final MoviePlayerView player;

    public CompletionRunnable(MoviePlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        MoviePlayerView.getCallbacks(this.player).onMoviePlayerComplete(this.player);
    }
}
