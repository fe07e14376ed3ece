/*
 * Supplies an AdContainerManager from createSingleSlotGenerationManager. It takes only the
 * activity and a TalraZoContainerFactory, the type that AdTrackerFactory supplies.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import talrazo.TalraZoContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class AdPresenterTrackedFactory implements Factory<AdContainerManager> {
    public static AdContainerManager provideAdPresenterTracked(AdContainerManagerFactory belraRex, FragmentActivity activity, TalraZoContainerFactory talraZoFactory) {
        // A null manager fails here with a NullPointerException instead of reaching the injecting
        // screen.
        return (AdContainerManager) Preconditions.checkNotNull(belraRex.createSingleSlotGenerationManager(activity, talraZoFactory));
    }
}
