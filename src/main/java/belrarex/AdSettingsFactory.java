/*
 * Supplies the AdMobContainerFactory by having the AdContainerManagerFactory build it from
 * Tracking and the activity. AdPresenterWithSdkFactory takes this factory as its AdMob input. A
 * null result fails at this point.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import ad2.AdMobContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class AdSettingsFactory implements Factory<AdMobContainerFactory> {
    /**
     * Both tracking and activity are passed through unchanged to createAdMobFactory.
     */
    public static AdMobContainerFactory provideAdSettings(AdContainerManagerFactory belraRex, Tracking tracking, FragmentActivity activity) {
        // The result goes through Preconditions.checkNotNull and is then cast back to
        // AdMobContainerFactory.
        return (AdMobContainerFactory) Preconditions.checkNotNull(belraRex.createAdMobFactory(tracking, activity));
    }
}
