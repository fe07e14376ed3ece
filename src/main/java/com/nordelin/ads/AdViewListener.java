package com.nordelin.ads;

/** What an AdView asks of and tells its owner (the AdManager). */
public interface AdViewListener {
    boolean isReady();

    AdConfiguration getAdConfiguration();

    void load();

    void onPlaying();

    void onCompletion();

    void onClick();

    void onClickThrough();

    void onThroughSkipOffset();

    void onUnmute();

    void onMute();

    void onClose();

    void onReplay();

    void onFailedToPlayAd(ErrorCode errorCode);

    void onAdViewVisible();

    void onAdViewInvisible();

    int getBaseControlSize();

    int getBackgroundColor();
}
