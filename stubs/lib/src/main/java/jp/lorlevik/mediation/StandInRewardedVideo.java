// stand-in for the ad networks' rewarded videos behind the jp.lorlevik SDK (their custom events wrap other companies'
// ad SDKs, which are not in the checkout): a load answers "loaded" on the main thread, or "no fill" when the network's
// extras carry "fill": "false" or the setting "standin.ads.fill" is "false"; play covers the activity with a plain
// creative (one solid colour, described by the network's class name) for 5 seconds, then reports the reward and closes it.
package jp.lorlevik.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;

public abstract class StandInRewardedVideo extends LorlevikRewardedVideoCustomEvent {
    static final long VIDEO_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final String placementKey;
    private String placementId;
    private boolean loaded;

    StandInRewardedVideo(Map<String, String> extras, Activity activity, Boolean testMode, Boolean debugMode, Listener listener, LorlevikAdRequestTargeting targeting, String placementKey) {
        super(extras, activity, testMode, debugMode, listener, targeting);
        this.listener = listener;
        this.placementKey = placementKey;
    }

    @Override
    public void load(Map<String, String> extras, Activity activity) {
        placementId = extras.get(placementKey);
        final boolean fill = !"false".equals(extras.get("fill")) && !"false".equals(System.getProperty("standin.ads.fill"));
        handler.post(() -> {
            loaded = fill;
            if (fill) {
                listener.onLoaded();
            } else {
                listener.onFailedToLoad(LorlevikErrorCode.NO_ADS, "no fill");
            }
        });
    }

    @Override
    public void play(Activity activity) {
        loaded = false;
        View creative = new View(activity);
        creative.setBackgroundColor(Color.DKGRAY);
        creative.setContentDescription(getClass().getSimpleName());
        activity.addContentView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onStarted();
        handler.postDelayed(() -> {
            listener.onShouldReward();
            ((ViewGroup) creative.getParent()).removeView(creative);
            listener.onClosed();
        }, VIDEO_MS);
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeId() {
        return "plain";
    }
}
