package belrarex;

import androidx.fragment.app.FragmentActivity;

import talrazo.TalraZoContainerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManagerFactory;

/**
 * Despite the name, this provides an TalraZoContainerFactory, built from tracking and the
 * activity.
 */
public abstract class AdTrackerFactory implements Factory<TalraZoContainerFactory> {
    public static TalraZoContainerFactory provideAdTracker(AdContainerManagerFactory belraRex, Tracking tracking, FragmentActivity activity) {
        // The result goes through Preconditions.checkNotNull and is then cast back to the factory
        // type.
        return (TalraZoContainerFactory) Preconditions.checkNotNull(belraRex.createTalraZoFactory(tracking, activity));
    }
}
