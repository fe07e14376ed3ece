package jp.lorlevik.fluctsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.ads.RewardedVideoManager;
import jp.lorlevik.fluctsdk.log.LogDeviceInfo;
import jp.lorlevik.fluctsdk.log.LogReporter;

/**
 * The SDK's rewarded video of one group/unit: loads through the unit's network waterfall and plays the loaded video.
 */
public final class LorlevikRewardedVideo {

    public interface Listener extends RewardedVideoManager.ResultListener {
        void onLoaded(String groupId, String unitId);

        void onOpened(String groupId, String unitId);

        void onStarted(String groupId, String unitId);

        void onShouldReward(String groupId, String unitId);

        void onClosed(String groupId, String unitId);
    }

    // One instance per group/unit, keyed "groupId/unitId", for the whole process.
    private static final Map<String, LorlevikRewardedVideo> instances = new HashMap<>();

    private final RewardedVideoManager manager;

    private LorlevikRewardedVideo(RewardedVideoManager manager) {
        this.manager = manager;
    }

    /**
     * The settings must be the ones of the first call (RewardedVideoManager.verifySettings); the activity of the
     * latest call is the one the video loads and plays in.
     */
    public static LorlevikRewardedVideo getInstance(String groupId, String unitId, Activity activity, LorlevikRewardedVideoSettings settings) {
        RewardedVideoManager.verifySettings(settings);
        String key = groupId + "/" + unitId;
        LorlevikRewardedVideo instance = instances.get(key);
        if (instance == null) {
            instance = new LorlevikRewardedVideo(new RewardedVideoManager(groupId, unitId, settings,
                    new LogDeviceInfo(activity.getApplicationContext()), LogReporter.getInstance(activity.getApplicationContext())));
            instances.put(key, instance);
        }
        instance.manager.setActivity(activity);
        return instance;
    }

    public void setListener(Listener listener) {
        manager.setListener(listener);
    }

    public void loadAd(LorlevikAdRequestTargeting targeting) {
        manager.load(targeting);
    }

    public boolean isAdLoaded() {
        return manager.isReady();
    }

    public void show() {
        manager.play();
    }
}
