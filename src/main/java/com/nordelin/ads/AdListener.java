package com.nordelin.ads;

/** What the app hears from an AdManager; AdManager calls these on its handler's thread except onCompletionAd. */
public interface AdListener {
    void onReadyToPlayAd();

    void onPlayingAd();

    void onCompletionAd();

    void onClickAd();

    void onUnmuteAd();

    void onMuteAd();

    void onCloseAd();

    void onReplayAd();

    void onFailedToPlayAd(ErrorCode errorCode);
}
