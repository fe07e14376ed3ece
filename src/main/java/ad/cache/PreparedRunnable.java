package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted on the main thread by MoviePlayerView when its MediaPlayer is prepared; tells the player's
 * callbacks.
 */
public class PreparedRunnable implements Runnable {
	public final MoviePlayerView player;

	public PreparedRunnable(MoviePlayerView player) {
		this.player = player;
	}

	@Override
	public void run() {
		MoviePlayerView.getCallbacks(player).onMoviePlayerPrepare(player);
	}
}
