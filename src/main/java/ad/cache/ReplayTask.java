/*
 * When run, delivers a replay event to the holder's listener. It first checks, at that moment,
 * that the holder is not destroyed and that both its ad and its listener are set; otherwise it
 * does nothing.
 */
package ad.cache;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

public class ReplayTask implements Runnable {
    public final AdHolder holder;

    public ReplayTask(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void run() {
        AdHolder holder = this.holder;
        if (!holder.destroyed) {
            FiveAdInterface ad = holder.ad;
            if (ad != null) {
                FiveAdListener listener = holder.listener;
                if (listener != null) {
                    listener.onFiveAdReplay(ad);
                }
            }
        }
    }
}
