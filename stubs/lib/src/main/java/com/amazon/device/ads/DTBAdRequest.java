// stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdRequest): a bid request for one slot, repeated
// every auto-refresh interval until stop(). Each answer comes on the main thread: a bid, or, when the setting
// "standin.ads.fill" is "false", no app key is registered or no size is set, a failure.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public final class DTBAdRequest {
    private static int bidCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DTBAdSize size;
    private int autoRefreshSeconds;
    private DTBAdCallback callback;

    public void setSizes(DTBAdSize... sizes) {
        this.size = sizes.length > 0 ? sizes[0] : null;
    }

    public void setAutoRefresh(int seconds) {
        this.autoRefreshSeconds = seconds;
    }

    public void loadAd(DTBAdCallback callback) {
        this.callback = callback;
        handler.post(this::answer);
    }

    private void answer() {
        DTBAdCallback callback = this.callback;
        if (callback == null) return;
        if (!AdRegistration.isInitialized() || size == null) {
            callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "App key is not registered or no size is set."));
        } else if ("false".equals(System.getProperty("standin.ads.fill"))) {
            callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill."));
        } else {
            callback.onSuccess(new DTBAdResponse(size.getSlotUUID() + "-" + (++bidCount), size));
        }
        if (autoRefreshSeconds > 0 && this.callback != null) {
            handler.postDelayed(this::answer, autoRefreshSeconds * 1000L);
        }
    }

    public void stop() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
