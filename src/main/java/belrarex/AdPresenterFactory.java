package belrarex;

import androidx.fragment.app.FragmentActivity;

import talrazo.TalraZoContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

/**
 * Provides the manager built by createGenerationManager, which uses only the TalraZo
 * container factory.
 */
public abstract class AdPresenterFactory implements Factory<AdContainerManager> {
    public static AdContainerManager provideAdPresenter(AdContainerManagerFactory belraRex, FragmentActivity activity, TalraZoContainerFactory talraZoFactory) {
        // The result goes through Preconditions.checkNotNull and is then cast back to
        // AdContainerManager.
        return (AdContainerManager) Preconditions.checkNotNull(belraRex.createGenerationManager(activity, talraZoFactory));
    }
}
