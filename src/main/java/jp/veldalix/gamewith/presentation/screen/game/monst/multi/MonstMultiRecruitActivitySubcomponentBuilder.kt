/*
 * Dagger module that provides, per activity scope, a recruit factory built from Tracking and
 * MonstRepository. It also provides the recruit view model, which is obtained through
 * ViewModelProviders with that factory.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface MonstMultiRecruitActivitySubcomponentBuilder {

    @Module
    class MonstMultiRecruitModule {
        @Provides
        @ActivityScope
        fun provideMonstMultiRecruitFactory(
            tracking: Tracking,
            monstRepository: MonstRepository
        ): MonstMultiRecruitFactory {
            return MonstMultiRecruitFactory(tracking, monstRepository)
        }

        @Provides
        @ActivityScope
        fun provideMonstMultiRecruitViewModel(
            activity: MonstMultiRecruitActivity,
            monstMultiRecruitFactory: MonstMultiRecruitFactory
        ): MonstMultiRecruitViewModel {
            // The view model is keyed to the activity, so it survives configuration changes, and
            // the factory is used only when no instance exists yet.
            return ViewModelProviders.of(activity, monstMultiRecruitFactory)[MonstMultiRecruitViewModel::class.java]
        }
    }
}
