// stand-in for Google Mobile Ads (com.google.android.gms.ads.BaseAdView): common base of AdView and AdManagerAdView.
// A load answers on the main thread with a plain creative (a coloured box with the word "Ad", the size of the ad)
// or, when the setting "standin.ads.fill" is "false" or no ad unit is set, with a failure (no fill / invalid request).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected BaseAdView(Context context) {
        super(context);
    }

    /** From a layout: the attributes adUnitId and adSize ("BANNER", "MEDIUM_RECTANGLE", "FLUID" or "width,height"). */
    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches attributes by local name in any namespace, where Google's view reads them only
        // from its own ads namespace.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if ("adUnitId".equals(name)) {
                adUnitId = value;
            } else if ("adSize".equals(name) && value != null) {
                adSize = parseAdSize(value);
            }
        }
    }

    private static AdSize parseAdSize(String value) {
        switch (value) {
            case "BANNER":
                return AdSize.BANNER;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "FLUID":
                return AdSize.FLUID;
            default:
                String[] parts = value.split("[,x]");
                try {
                    return new AdSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
                } catch (RuntimeException e) {
                    return AdSize.INVALID;
                }
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Can be set again here, as can the ad size; Google's view throws IllegalStateException on a
     * second set of either.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) return;
        // A missing ad unit or size fails the load with an invalid-request error here; Google's
        // loadAd throws IllegalStateException instead.
        final boolean valid = adUnitId != null && !adUnitId.isEmpty() && adSize != null && adSize != AdSize.INVALID;
        final boolean fill = valid && !"false".equals(System.getProperty("standin.ads.fill"));
        handler.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (fill) {
                removeAllViews();
                addView(createCreative(), createCreativeParams());
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(valid
                        ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")
                        : new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request."));
            }
        });
    }

    private TextView createCreative() {
        TextView creative = new TextView(getContext());
        creative.setText("Ad");
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        return creative;
    }

    private LayoutParams createCreativeParams() {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() > 0 ? (int) (adSize.getWidth() * density) : LayoutParams.MATCH_PARENT;
        int height = adSize.getHeight() > 0 ? (int) (adSize.getHeight() * density) : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, height, Gravity.CENTER);
    }

    /**
     * Does nothing here, unlike Google's view, which pauses the ad's extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
