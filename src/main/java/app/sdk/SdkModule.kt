/*
 * Dagger module that binds three SDK and tracking interfaces to their implementation classes, so
 * any injection site asking for an interface receives the implementation Dagger builds through
 * that class's own injectable constructor.
 */
package app.sdk

import deeplink.branch.BranchWrapperImpl
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import jp.veldalix.gamewith.internal.sdkwrapper.VampWrapper
import jp.veldalix.gamewith.internal.sdkwrapper.VampWrapperImpl
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.tracking.Tracking.TrackingImpl

@Module
class SdkModule {

    @Provides
    fun provideBranchWrapper(impl: BranchWrapperImpl): BranchWrapper = impl

    @Provides
    fun provideTracking(impl: TrackingImpl): Tracking = impl

    @Provides
    fun provideVampWrapper(impl: VampWrapperImpl): VampWrapper = impl
}
