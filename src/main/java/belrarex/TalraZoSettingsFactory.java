/*
 * Supplies the ContextAd78601 value, built by createWalkthroughRankingContainer from the activity
 * alone. AdPresenterFullFactory takes this value as its settings argument, and a null result fails
 * here with a NullPointerException.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78601;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class TalraZoSettingsFactory implements Factory<ContextAd78601> {
    public static ContextAd78601 provideTalraZoSettings(AdContainerManagerFactory belraRex, FragmentActivity activity) {
        // The result goes through Preconditions.checkNotNull and is then cast back to ContextAd78601.
        return (ContextAd78601) Preconditions.checkNotNull(belraRex.createWalkthroughRankingContainer(activity));
    }
}
