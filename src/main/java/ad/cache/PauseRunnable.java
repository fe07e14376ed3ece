package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted on the main thread by MoviePlayerView when its MediaPlayer paused; tells the player's
 * callbacks.
 */
public class PauseRunnable implements Runnable {
	public final MoviePlayerView player;

	public PauseRunnable(MoviePlayerView player) {
		this.player = player;
	}

	@Override
	public void run() {
		MoviePlayerView.getCallbacks(player).onMoviePlayerPause(player);
	}
}
