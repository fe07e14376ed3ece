/*
 * When run, tells the holder's listener that its ad stalled. The holder's fields are read at run
 * time, not when the task is built, and nothing happens if the holder is destroyed or has no ad or
 * no listener.
 */
package ad.cache;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

public class StallNotifier
implements Runnable {
    public final AdHolder holder;

    public StallNotifier(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AdHolder holder = this.holder;
        boolean finished = holder.destroyed;
        if (finished) {
            return;
        }
        FiveAdInterface fiveAd = holder.ad;
        if (fiveAd == null) {
            return;
        }
        FiveAdListener listener = holder.listener;
        if (listener == null) {
            return;
        }
        listener.onFiveAdStall(fiveAd);
    }
}
