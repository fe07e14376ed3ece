/*
 * Dagger module that binds the push use case interfaces to their Impl classes. Injecting an
 * interface then yields the Impl instance that Dagger supplies.
 */
package app.push

import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.domain.usecase.push.NotifyGameReviewNewsUseCase
import jp.veldalix.gamewith.domain.usecase.push.NotifyGameReviewNewsUseCaseImpl
import jp.veldalix.gamewith.domain.usecase.push.RegisterPushDeviceTokenUseCase
import jp.veldalix.gamewith.domain.usecase.push.RegisterPushDeviceTokenUseCaseImpl

@Module
class PushUseCaseModule {
    /**
     * Dagger must be able to supply the Impl itself; this method only exposes it under the
     * interface type.
     */
    @Provides
    fun provideRegisterPushDeviceTokenUseCase(impl: RegisterPushDeviceTokenUseCaseImpl): RegisterPushDeviceTokenUseCase {
        return impl
    }

    @Provides
    fun provideNotifyGameReviewNewsUseCase(impl: NotifyGameReviewNewsUseCaseImpl): NotifyGameReviewNewsUseCase {
        return impl
    }
}
