package support;

import ad.cache.AdHolder;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

/**
 * Posted to the holder's handler: calls the listener's onFiveAdRecover unless the holder is destroyed or has
 * no ad or listener.
 */
public class RecoveredTask implements Runnable {
    public final AdHolder holder;

    public RecoveredTask(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.destroyed) return;
        FiveAdInterface ad = holder.ad;
        if (ad == null) return;
        FiveAdListener listener = holder.listener;
        if (listener == null) return;
        listener.onFiveAdRecover(ad);
    }
}
