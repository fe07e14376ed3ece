/*
 * Receives local broadcasts from the fullscreen player and maps each action to the matching
 * AdManager callback. Senders use broadcastAction, which tags each intent with a long identifier,
 * and onReceive ignores any intent whose identifier differs from the one this receiver was built
 * with. register keeps the context that unregister later needs, and a close action makes the
 * receiver unregister itself.
 */
package com.nordelin.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordelin.common.Log;

public class AdManagerBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_READY_TO_PLAY = "com.nordelin.action.readytoplay";
    public static final String ACTION_PLAYING = "com.nordelin.action.playing";
    public static final String ACTION_COMPLETION = "com.nordelin.action.completion";
    public static final String ACTION_CLICK = "com.nordelin.action.click";
    public static final String ACTION_CLICK_THROUGH = "com.nordelin.action.clickthrough";
    public static final String ACTION_UNMUTE = "com.nordelin.action.unmute";
    public static final String ACTION_MUTE = "com.nordelin.action.mute";
    public static final String ACTION_CLOSE = "com.nordelin.action.close";
    public static final String ACTION_REPLAY = "com.nordelin.action.replay";
    public static final String ACTION_FAILED_TO_PLAY = "com.nordelin.action.failedtoplay";
    public static final String ACTION_FINISH = "com.nordelin.action.finish";

    /**
     * Static and lazily built, so every receiver instance shares one filter; the constructor's
     * call makes sure it exists before register uses it.
     */
    private static IntentFilter intentFilter;

    private final AdManager adManager;
    private final long identifier;
    private Context context;

    public AdManagerBroadcastReceiver(AdManager adManager, long identifier) {

        this.adManager = adManager;
        this.identifier = identifier;
        intentFilter = getIntentFilter();

    }

    /**
     * Sent through the app-local broadcast manager, so only this process's registered receivers
     * get it; the identifier extra is what onReceive matches on.
     */
    static void broadcastAction(Context context, long identifier, String intentAction) {

        Intent broadcastIntent = new Intent(intentAction);
        broadcastIntent.putExtra("com.nordelin.ads.AdManagerBroadcastIdentifier", identifier);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(broadcastIntent);

    }

    public static IntentFilter getIntentFilter() {

        if (intentFilter == null) {

            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_READY_TO_PLAY);
            intentFilter.addAction(ACTION_PLAYING);
            intentFilter.addAction(ACTION_COMPLETION);
            intentFilter.addAction(ACTION_CLICK);
            intentFilter.addAction(ACTION_CLICK_THROUGH);
            intentFilter.addAction(ACTION_UNMUTE);
            intentFilter.addAction(ACTION_MUTE);
            intentFilter.addAction(ACTION_CLOSE);
            intentFilter.addAction(ACTION_REPLAY);
            intentFilter.addAction(ACTION_FAILED_TO_PLAY);
            intentFilter.addAction(ACTION_FINISH);

        }

        return intentFilter;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("[AdManagerBroadcastReceiver] onReceive");

        if (adManager == null) {

            return;

        }

        // A missing extra reads as -1. Identifiers made by AdManager are always positive, so such
        // an intent never matches.
        long identifier = intent.getLongExtra("com.nordelin.ads.AdManagerBroadcastIdentifier", -1);
        if (this.identifier != identifier) {

            return;

        }

        String action = intent.getAction();
        if (ACTION_READY_TO_PLAY.equals(action)) {

            adManager.onReadyToPlayAd();

        } else if (ACTION_PLAYING.equals(action)) {

            adManager.onPlaying();

        } else if (ACTION_COMPLETION.equals(action)) {

            adManager.onCompletion();

        } else if (ACTION_CLICK.equals(action)) {

            adManager.onClick();

        } else if (ACTION_CLICK_THROUGH.equals(action)) {

            adManager.onClickThrough();

        } else if (ACTION_MUTE.equals(action)) {

            adManager.onMute();

        } else if (ACTION_UNMUTE.equals(action)) {

            adManager.onUnmute();

        } else if (ACTION_CLOSE.equals(action)) {

            // After close, no further actions are expected, so the receiver unregisters itself
            // right after notifying the manager.
            adManager.onClose();
            unregister();

        } else if (ACTION_REPLAY.equals(action)) {

            adManager.onReplay();

        } else if (ACTION_FAILED_TO_PLAY.equals(action)) {

            adManager.onFailedToPlayAd(ErrorCode.UNSPECIFIED);

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            adManager.onScreenOff();

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

            adManager.onScreenOn();

        }

    }

    /**
     * Registration errors are logged, not thrown, so a failed register leaves the manager with no
     * events.
     */
    public void register(Context context) {

        this.context = context;

        try {

            LocalBroadcastManager.getInstance(this.context).registerReceiver(this, intentFilter);

        } catch (Exception e) {

            Log.e(ErrorCode.UNSPECIFIED, e);

        }

    }

    /**
     * Clearing context makes a second unregister call do nothing; errors during unregistering are
     * swallowed.
     */
    public void unregister() {

        if (context != null) {

            try {

                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

            } catch (Exception e) {
                // do nothing
            }

            context = null;

        }

    }

}
