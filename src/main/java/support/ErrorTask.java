package support;

import ad.cache.AdHolder;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

/**
 * Posted to the holder's handler: calls the listener's onFiveAdError unless the holder is destroyed or has
 * no ad or listener.
 */
public class ErrorTask implements Runnable {
    public final AdHolder holder;
    public final FiveAdListener.ErrorCode errorCode;

    public ErrorTask(AdHolder holder, FiveAdListener.ErrorCode errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (holder.destroyed) return;
        FiveAdInterface ad = holder.ad;
        if (ad == null) return;
        FiveAdListener listener = holder.listener;
        if (listener == null) return;
        listener.onFiveAdError(ad, errorCode);
    }
}
