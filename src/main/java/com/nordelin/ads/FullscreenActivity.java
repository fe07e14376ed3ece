/*
 * Shows a loaded ad in a black full-screen FrameLayout holding an AdView, with itself as the
 * view's listener. Each playback event from the view becomes a local broadcast tagged with the
 * identifier from the intent, so the starting AdManager can tell its own events apart. A
 * FullscreenActivityBroadcastReceiver, registered in onCreate and unregistered in onDestroy, lets
 * that manager finish the activity.
 */
package com.nordelin.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Plays a loaded ad full screen (AdManager.enterFullscreen / showInterstitial). The ad comes as
 * the AD_CONFIGURATION extra; what happens in it goes back to the AdManager that started it as
 * AdManagerBroadcastReceiver broadcasts tagged with that manager's identifier.
 */
public class FullscreenActivity extends Activity implements AdViewListener {
    private AdConfiguration adConfiguration;
    private long identifier;
    private AdView adView;
    private FullscreenActivityBroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adConfiguration = (AdConfiguration) getIntent().getSerializableExtra(AdManager.AD_CONFIGURATION_KEY);
        // If the extra is missing this is -1, which then tags every broadcast.
        identifier = getIntent().getLongExtra("com.nordelin.ads.AdManagerBroadcastIdentifier", -1);
        // Without an ad there is nothing to show, so the failure is reported and the activity ends
        // before any receiver or view is created.
        if (adConfiguration == null) {
            broadcast(AdManagerBroadcastReceiver.ACTION_FAILED_TO_PLAY);
            finish();
            return;
        }
        finishReceiver = new FullscreenActivityBroadcastReceiver(this, identifier);
        finishReceiver.register();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        adView = new AdView(this, this);
        root.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early, because no receiver was registered then.
        if (finishReceiver != null) {
            finishReceiver.unregister();
        }
        super.onDestroy();
    }

    private void broadcast(String action) {
        AdManagerBroadcastReceiver.broadcastAction(this, identifier, action);
    }

    @Override
    public boolean isReady() {
        return adConfiguration != null;
    }

    @Override
    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    /** The ad came loaded; there is nothing to load here. */
    @Override
    public void load() {
    }

    @Override
    public void onPlaying() {
        broadcast(AdManagerBroadcastReceiver.ACTION_PLAYING);
    }

    @Override
    public void onCompletion() {
        broadcast(AdManagerBroadcastReceiver.ACTION_COMPLETION);
    }

    /** Full screen already: a click goes to the click-through. */
    @Override
    public void onClick() {
        onClickThrough();
    }

    @Override
    public void onClickThrough() {
        // Opens the ad's click-through first, then reports it; adConfiguration is set before the
        // view exists, so it is present here.
        adConfiguration.getVastAd().clickThrough(this);
        broadcast(AdManagerBroadcastReceiver.ACTION_CLICK_THROUGH);
    }

    @Override
    public void onThroughSkipOffset() {
    }

    @Override
    public void onUnmute() {
        broadcast(AdManagerBroadcastReceiver.ACTION_UNMUTE);
    }

    @Override
    public void onMute() {
        broadcast(AdManagerBroadcastReceiver.ACTION_MUTE);
    }

    @Override
    public void onClose() {
        // Broadcasts before finishing, so the manager hears of the close even though the activity
        // goes away.
        broadcast(AdManagerBroadcastReceiver.ACTION_CLOSE);
        finish();
    }

    @Override
    public void onReplay() {
        broadcast(AdManagerBroadcastReceiver.ACTION_REPLAY);
    }

    @Override
    public void onFailedToPlayAd(ErrorCode errorCode) {
        // The error code is not forwarded; the manager receives only the failure action.
        broadcast(AdManagerBroadcastReceiver.ACTION_FAILED_TO_PLAY);
        finish();
    }

    @Override
    public void onAdViewVisible() {
        // Playback starts only once the view reports itself visible.
        adView.startAd();
    }

    @Override
    public void onAdViewInvisible() {
    }

    @Override
    public int getBaseControlSize() {
        return 20;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
