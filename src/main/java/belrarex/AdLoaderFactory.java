/*
 * Supplies an AdManagerContainerFactory by asking the AdContainerManagerFactory to build one from
 * the Tracking instance and the FragmentActivity. A null result fails with a NullPointerException
 * at this point.
 */
package belrarex;

import androidx.fragment.app.FragmentActivity;

import app.ad.AdManagerContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

public abstract class AdLoaderFactory implements Factory<AdManagerContainerFactory> {
    /**
     * The activity argument ties the built factory to one screen's FragmentActivity.
     */
    public static AdManagerContainerFactory provideAdLoader(AdContainerManagerFactory belraRex, Tracking tracking, FragmentActivity activity) {
        // The result goes through Preconditions.checkNotNull and is then cast back to the factory
        // type.
        return (AdManagerContainerFactory) Preconditions.checkNotNull(belraRex.createAdManagerFactory(tracking, activity));
    }
}
