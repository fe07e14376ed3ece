/*
 * Supplies an AdContainerManager by passing the activity and two container factories to the
 * AdContainerManagerFactory. The AdMob and TalraZo factories are the types that AdSettingsFactory
 * and AdTrackerFactory supply.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import talrazo.TalraZoContainerFactory;
import ad2.AdMobContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

/**
 * Provides the manager from createMonstMultiParticipateManager, which takes both AdMob and
 * TalraZo container factories.
 */
public abstract class AdPresenterWithSdkFactory implements Factory<AdContainerManager> {
    public static AdContainerManager provideAdPresenterWithSdk(AdContainerManagerFactory belraRex, FragmentActivity activity, AdMobContainerFactory adMobFactory, TalraZoContainerFactory talraZoFactory) {
        // Preconditions.checkNotNull makes a null manager fail here with a NullPointerException.
        return (AdContainerManager) Preconditions.checkNotNull(belraRex.createMonstMultiParticipateManager(activity, adMobFactory, talraZoFactory));
    }
}
