package runtime;

import ad.cache.AdHolder;
import ad.cache.ClickUrlBuilder;
import ad.cache.SafeTask;

import adcache.CreativeSlot;

import android.content.Intent;
import android.net.Uri;

import app.ad.view.AdController;

import beacon.AdRequest2;

/**
 * The legacy controller's click: runs on its own thread, builds the click URL from the REDIRECT
 * beacon and opens it; with a listener to tell, the intent goes through the controller so the
 * listener hears of the click once the intent is handed over.
 */
public class RedirectTask extends SafeTask {
    public final AdController controller;
    public final AdRequest2 beacon;
    public final String slotId;
    public final AdHolder holder;
    public final CreativeSlot slot;
    public final boolean notifyListener;

    public RedirectTask(AdController controller, AdRequest2 beacon, String slotId, AdHolder holder, CreativeSlot slot, boolean notifyListener) {
        this.controller = controller;
        this.beacon = beacon;
        this.slotId = slotId;
        this.holder = holder;
        this.slot = slot;
        this.notifyListener = notifyListener;
    }

    @Override
    public void execute() {
        String url = ((ClickUrlBuilder) controller.beaconSender).buildUrl(beacon);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (holder != null && notifyListener) {
            controller.dispatchIntent(slotId, intent, holder);
        } else {
            controller.startActivity(intent);
        }
    }
}
