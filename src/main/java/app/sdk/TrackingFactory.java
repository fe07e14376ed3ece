/*
 * Static provider that asks SdkModule for a Tracking built from a TrackingImpl, casts the result
 * and rejects a null one.
 */
package app.sdk;

import dagger.internal.Factory;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import dagger.internal.Preconditions;

public abstract class TrackingFactory implements Factory<Tracking> {
    /**
     * Same pattern: the module's result goes through Preconditions.checkNotNull.
     */
    public static Tracking provideTracking(final SdkModule sdkModule, final Tracking.TrackingImpl trackingImpl) {
        return (Tracking) Preconditions.checkNotNull(sdkModule.provideTracking(trackingImpl));
    }
}
