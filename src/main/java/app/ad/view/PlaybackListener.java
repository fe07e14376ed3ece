/*
 * Listener for an ad's playback events and progress. BaseAdView.create hands the listener it
 * receives to the MoviePlayerView2 or ImageAdView it builds.
 */
package app.ad.view;

import adcache.DetailedError2;

public interface PlaybackListener {
    void onEnd();
    void onStart();
    void onSkip(int type);
    void onTick(int currentTime);
    void onSeek(int currentTime);
    void onVolumeChange(int volume);
    void onLoaded(DetailedError2 e, int duration);
    void onBuffer(int state);
    void onStateChange(int state);
    void onTimeUpdate(long currentTime, double progressRatio);
}
