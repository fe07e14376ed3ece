/*
 * Supplies the AdContainerManager built by createWalkthroughManager. That call combines the
 * activity, an AdManagerContainerFactory, a TalraZoContainerFactory and the ContextAd78599 and
 * ContextAd78601 values. The two container factories are the same types that AdLoaderFactory and
 * AdTrackerFactory supply.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import talrazo.TalraZoContainerFactory;
import app.ad.AdManagerContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78599;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78601;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class AdPresenterFullFactory implements Factory<AdContainerManager> {
    /**
     * The ContextAd78599 and ContextAd78601 values come from TalraZoListenerFactory and
     * TalraZoSettingsFactory, so those must be bound for the same activity.
     */
    public static AdContainerManager provideAdPresenterFull(AdContainerManagerFactory belraRex, FragmentActivity activity, AdManagerContainerFactory adManagerContainerFactory, TalraZoContainerFactory talraZoFactory, ContextAd78599 talraZoListener, ContextAd78601 talraZoSettings) {
        // Preconditions.checkNotNull makes a null manager fail here with a NullPointerException,
        // before it can reach the screen that injects it.
        return (AdContainerManager) Preconditions.checkNotNull(belraRex.createWalkthroughManager(activity, adManagerContainerFactory, talraZoFactory, talraZoListener, talraZoSettings));
    }
}
