// stand-in for Ad Generation (com.socdm.d.adgeneration.ADG): a banner view for one location id.
// start() answers on the main thread: with a plain creative (a coloured box with the word "Ad", the frame's size) and
// onReceiveAd(), or, with parts responses on, a plain ADGNativeAd (its main image a placeholder that the stand-in
// server of -Dgamewith.server serves) through onReceiveAd(Object); when the setting
// "standin.ads.fill" is "false" or no location id is set, onFailedToReceiveAd(NO_AD).
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.device.ads.DTBAdResponse;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

/**
 * Unlike the real Ad Generation view, which requests its ads over the network and refreshes them
 * on a timer, each start() here posts a single local answer and nothing repeats. The reload,
 * information icon, filler retry and refresh timer settings are ignored. stop(), pause() and
 * destroyAdView() only drop a pending answer, and destroyAdView() also clears the creative.
 */
public class ADG extends FrameLayout {
    public static class AdFrameSize {
        public static final AdFrameSize SP = new AdFrameSize(320, 50);
        public static final AdFrameSize RECT = new AdFrameSize(300, 250);
        public static final AdFrameSize FREE = new AdFrameSize(0, 0);

        private final int width;
        private final int height;

        private AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Returns a free frame of the given size in dp. */
        public AdFrameSize setSize(int width, int height) {
            return new AdFrameSize(width, height);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private AdFrameSize adFrameSize = AdFrameSize.SP;
    private ADGListener adListener;
    private boolean usePartsResponse;
    private DTBAdResponse headerBiddingResponse;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setUsePartsResponse(boolean usePartsResponse) {
        this.usePartsResponse = usePartsResponse;
    }

    public void setInformationIconViewDefault(boolean show) {
    }

    public void setFillerRetry(boolean retry) {
    }

    public void stopAutomaticLoad() {
    }

    public void setAdListener(ADGListener adListener) {
        this.adListener = adListener;
    }

    public void addHeaderBiddingParamsWithAmznAdResponse(DTBAdResponse response) {
        this.headerBiddingResponse = response;
    }

    public void start() {
        final boolean fill = locationId != null && !locationId.isEmpty() && !"false".equals(System.getProperty("standin.ads.fill"));
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            ADGListener listener = adListener;
            if (!fill) {
                if (listener != null) listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                return;
            }
            if (usePartsResponse) {
                if (listener != null) listener.onReceiveAd(new ADGNativeAd("Ad", "Sponsored", System.getProperty("gamewith.server", "") + "/img/adg_native.png"));
                return;
            }
            removeAllViews();
            addView(createCreative(), createCreativeParams());
            if (listener != null) listener.onReceiveAd();
        });
    }

    private TextView createCreative() {
        TextView creative = new TextView(getContext());
        // In this stub a header bidding response only changes the creative's text, whereas the
        // real view passes its bid parameters on with the ad request.
        creative.setText(headerBiddingResponse != null ? "Ad (bid)" : "Ad");
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(Color.rgb(0xcc, 0x66, 0x33));
        return creative;
    }

    private LayoutParams createCreativeParams() {
        float density = getResources().getDisplayMetrics().density;
        int width = adFrameSize.width > 0 ? (int) (adFrameSize.width * density) : LayoutParams.MATCH_PARENT;
        int height = adFrameSize.height > 0 ? (int) (adFrameSize.height * density) : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, height, Gravity.CENTER);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    public void resumeRefreshTimer() {
    }

    public void destroyAdView() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
