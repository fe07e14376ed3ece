// stand-in for the Five SDK (com.five_corp.ad.MoviePlayer): a video player of the SDK and the callbacks it reports to.
package com.five_corp.ad;

import adcache.DetailedError2;

public interface MoviePlayer {
    /** Turns the sound on or off. */
    void a(boolean audioEnabled);

    /** Rewinds to the start and prepares again (replay). */
    void b();

    /** Prepares the player. */
    void c();

    /** The playback position in ms. */
    int d();

    /** Stops the player when its view is hidden or detached. */
    void e();

    void start();

    void pause();

    interface MoviePlayerCallbacks {
        void onMoviePlayerPrepare(MoviePlayer moviePlayer);

        void onMoviePlayerComplete(MoviePlayer moviePlayer);

        void onMoviePlayerError(MoviePlayer moviePlayer, DetailedError2 error);

        void onMoviePlayerPause(MoviePlayer moviePlayer);

        void onMoviePlayerStall(MoviePlayer moviePlayer);

        void onMoviePlayerRecoverable(MoviePlayer moviePlayer);

        void willMoviePlayerRelease();
    }
}
