/*
 * Forwards the system screen-on and screen-off broadcasts to its AdManager's onScreenOn and
 * onScreenOff. register keeps the context it registered with, and unregister uses that same
 * context, then forgets it.
 */
package com.nordelin.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells an AdManager when the screen goes on or off, so playback stops and restarts with it. */
public class ScreenStateBroadcastReceiver extends BroadcastReceiver {
    private final AdManager adManager;
    private Context context;

    public ScreenStateBroadcastReceiver(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the filter in register admits only these two.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            adManager.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            adManager.onScreenOff();
        }
    }

    public void register(Context context) {
        // Stored so that unregister calls the same context that holds the registration.
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    /** A second call does nothing. */
    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }
}
