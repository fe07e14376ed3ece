/*
 * Closes its activity on a local ACTION_FINISH broadcast whose identifier extra matches its own,
 * and ignores broadcasts for other identifiers. register and unregister attach it to the app's
 * LocalBroadcastManager for the activity's lifetime.
 */
package com.nordelin.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Lets the AdManager that started a FullscreenActivity close it (finishInterstitial). */
public class FullscreenActivityBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_FINISH = "com.nordelin.action.activity.finish";
    private static final String EXTRA_IDENTIFIER = "com.nordelin.ads.AdManagerBroadcastIdentifier";

    private final Activity activity;
    private final long identifier;

    public FullscreenActivityBroadcastReceiver(Activity activity, long identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    public static void broadcastAction(Context context, long identifier, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_IDENTIFIER, identifier);
        // Local broadcasts stay inside the app process and reach only receivers registered with
        // the same manager.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing identifier reads as -1, so a broadcast without one matches only a receiver
        // whose own identifier is also -1.
        if (intent.getLongExtra(EXTRA_IDENTIFIER, -1) == identifier && ACTION_FINISH.equals(intent.getAction())) {
            activity.finish();
        }
    }

    public void register() {
        // The filter admits only ACTION_FINISH, and onReceive checks the action again along with
        // the identifier.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(this, new IntentFilter(ACTION_FINISH));
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(this);
    }
}
