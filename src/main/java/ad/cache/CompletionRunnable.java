package ad.cache;

import app.ad.view.MoviePlayerView;

/**
 * Posted on the main thread by MoviePlayerView when its MediaPlayer reached the end; tells the player's
 * callbacks.
 */
public class CompletionRunnable implements Runnable {
	public final MoviePlayerView player;

	public CompletionRunnable(MoviePlayerView player) {
		this.player = player;
	}

	@Override
	public void run() {
		MoviePlayerView.getCallbacks(player).onMoviePlayerComplete(player);
	}
}
