// stand-in for the AppLovin rewarded video behind the jp.lorlevik SDK (jp.lorlevik.mediation.AppLovinRewardedVideo, which
// wraps AppLovin's own SDK): the plain work of StandInRewardedVideo, for the placement in its extras' "zone".
package jp.lorlevik.mediation;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;

public class AppLovinRewardedVideo extends StandInRewardedVideo {
    public AppLovinRewardedVideo(Map<String, String> extras, Activity activity, Boolean testMode, Boolean debugMode, Listener listener, LorlevikAdRequestTargeting targeting) {
        super(extras, activity, testMode, debugMode, listener, targeting, "zone");
    }
}
