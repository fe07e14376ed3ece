package ad.cache;

import android.os.Handler;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

/**
 * The public ad object and the app's listener for it, with the handler the listener is called on.
 * Once destroyed, no more callbacks reach the listener.
 */
public class AdHolder {
    public final FiveAdInterface ad;
    public final Handler handler;
    public FiveAdListener listener;
    public boolean destroyed;

    public AdHolder(FiveAdInterface ad, Handler handler) {
        this.ad = ad;
        this.handler = handler;
    }

    /** Called directly, not posted: image creatives report their impression at once. */
    public void notifyImpression() {
        FiveAdListener listener = this.listener;
        if (!destroyed && ad != null && listener != null) {
            listener.onFiveAdImpression(ad);
        }
    }

    /** The user's click has been handed on (a link opened or an intent stored). */
    public void onRedirect() {
        FiveAdListener listener = this.listener;
        if (!destroyed && ad != null && listener != null) {
            listener.onFiveAdClick(ad);
        }
    }

    public static class ViewThroughTask implements Runnable {
        public final AdHolder holder;

        public ViewThroughTask(AdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            if (holder.destroyed) return;
            FiveAdInterface ad = holder.ad;
            if (ad == null) return;
            FiveAdListener listener = holder.listener;
            if (listener == null) return;
            listener.onFiveAdViewThrough(ad);
        }
    }
}
