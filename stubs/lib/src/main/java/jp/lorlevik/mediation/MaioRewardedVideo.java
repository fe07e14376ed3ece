// stand-in for the maio rewarded video behind the jp.lorlevik SDK (jp.lorlevik.mediation.MaioRewardedVideo, which wraps
// maio's own SDK): the plain work of StandInRewardedVideo, for the placement in its extras' "zone_id".
package jp.lorlevik.mediation;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;

public class MaioRewardedVideo extends StandInRewardedVideo {
    public MaioRewardedVideo(Map<String, String> extras, Activity activity, Boolean testMode, Boolean debugMode, Listener listener, LorlevikAdRequestTargeting targeting) {
        super(extras, activity, testMode, debugMode, listener, targeting, "zone_id");
    }
}
