package app.sdk;

import dagger.internal.Factory;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import preconditions.NullChecks;

public abstract class TrackingFactory implements Factory<Tracking> {
    /**
     * Same pattern: the module's result goes through NullChecks.checkNotNull.
     */
    public static Tracking provideTracking(final SdkModule sdkModule, final Tracking.TrackingImpl trackingImpl) {
        return (Tracking) NullChecks.checkNotNull(sdkModule.provideTracking(trackingImpl));
    }
}
