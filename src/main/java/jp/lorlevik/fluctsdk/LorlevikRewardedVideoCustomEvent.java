package jp.lorlevik.fluctsdk;

import android.app.Activity;

import java.util.Map;

/**
 * One ad network's rewarded video in the SDK's waterfall. The SDK creates it by class name
 * (jp.lorlevik.mediation.&lt;class_name of the network's config&gt;) with the network's extras.
 */
public abstract class LorlevikRewardedVideoCustomEvent {

    /** Events of one network's video, reported to the SDK's adapter. */
    public interface Listener {
        void onLoaded();

        /** No fill or a network error; the SDK moves on to the waterfall's next network. */
        void onFailedToLoad(LorlevikErrorCode errorCode, String adnwErrorCode);

        void onStarted();

        void onShouldReward();

        void onClosed();
    }

    /** Thrown by a network's constructor when its extras can't be used. */
    public static class AdnetworkCreativeParseException extends Exception {
        public final LorlevikErrorCode errorCode;

        public AdnetworkCreativeParseException(LorlevikErrorCode errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    protected LorlevikRewardedVideoCustomEvent(Map<String, String> extras, Activity activity, Boolean testMode, Boolean debugMode, Listener listener, LorlevikAdRequestTargeting targeting) {
    }

    /** Loads the network's video for the ids in its extras; the answer goes to the Listener. */
    public abstract void load(Map<String, String> extras, Activity activity);

    /** Plays the loaded video over the activity. */
    public abstract void play(Activity activity);

    public abstract boolean isReady();

    /** The network's ids, for the SDK's log. */
    public abstract String getPlacementId();

    public abstract String getCreativeId();
}
