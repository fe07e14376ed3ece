// stand-in for Ad Generation (com.socdm.d.adgeneration.wipe.ADGWipe): a corner ("wipe") ad over an activity.
// preload() answers on the main thread with onReceiveAd() (or onFailedToReceiveAd() when the setting
// "standin.ads.fill" is "false" or no location id is set); show() puts a plain creative in the chosen corner,
// and tapping it closes the wipe (onCloseWipe()).
package com.socdm.d.adgeneration.wipe;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADGConsts;

public class ADGWipe {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private ADGConsts.ADGWipePosition position = ADGConsts.ADGWipePosition.BOTTOM_RIGHT;
    private int marginBottom;
    private ADGWipeListener adListener;
    private boolean loaded;
    private TextView creative;

    public ADGWipe(Activity activity) {
        this.activity = activity;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPosition(ADGConsts.ADGWipePosition position) {
        this.position = position;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setAdListener(ADGWipeListener adListener) {
        this.adListener = adListener;
    }

    public void preload() {
        final boolean fill = locationId != null && !locationId.isEmpty() && !"false".equals(System.getProperty("standin.ads.fill"));
        handler.post(() -> {
            loaded = fill;
            ADGWipeListener listener = adListener;
            if (listener == null) return;
            if (fill) listener.onReceiveAd();
            else listener.onFailedToReceiveAd();
        });
    }

    public boolean isShowing() {
        return creative != null && creative.getParent() != null;
    }

    public void show() {
        if (!loaded || isShowing()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        creative = new TextView(activity);
        creative.setText("Ad");
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(Color.rgb(0x99, 0x33, 0x99));
        int vertical = position == ADGConsts.ADGWipePosition.TOP_LEFT || position == ADGConsts.ADGWipePosition.TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = position == ADGConsts.ADGWipePosition.TOP_LEFT || position == ADGConsts.ADGWipePosition.BOTTOM_LEFT ? Gravity.LEFT : Gravity.RIGHT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (160 * density), (int) (90 * density), vertical | horizontal);
        params.bottomMargin = marginBottom;
        creative.setOnClickListener(v -> {
            dismiss();
            ADGWipeListener listener = adListener;
            if (listener != null) listener.onCloseWipe();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(creative, params);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (creative != null && creative.getParent() != null) {
            ((ViewGroup) creative.getParent()).removeView(creative);
        }
        creative = null;
    }
}
