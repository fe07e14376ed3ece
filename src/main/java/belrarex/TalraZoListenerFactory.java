/*
 * Supplies the ContextAd78599 value, built by createWalkthroughRankingFactory from the activity
 * alone. AdPresenterFullFactory takes this value as its listener argument, and a null result fails
 * here with a NullPointerException.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78599;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class TalraZoListenerFactory implements Factory<ContextAd78599> {
    public static ContextAd78599 provideTalraZoListener(AdContainerManagerFactory belraRex, FragmentActivity activity) {
        // The result goes through Preconditions.checkNotNull and is then cast back to ContextAd78599.
        return (ContextAd78599) Preconditions.checkNotNull(belraRex.createWalkthroughRankingFactory(activity));
    }
}
