package slot;

import adcache.CreativeSlot;

/**
 * Without an ad: starts the waiting downloaders (after the network came back). With an ad: starts
 * prefetching the head of its movie.
 */
public class AdSlotTask implements Runnable {
    public final AdSlot slot;
    public final CreativeSlot ad;

    public AdSlotTask(AdSlot slot) {
        this(slot, null);
    }

    public AdSlotTask(AdSlot slot, CreativeSlot ad) {
        this.slot = slot;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad != null) {
            slot.prefetch(ad);
        }
        slot.startWaiting();
    }
}
