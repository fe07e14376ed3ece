/*
 * Dagger module for the multi participate screen: provideFactory builds a
 * MonstMultiParticipateViewModelFactory from Tracking, MonstRepository and PreferencesRepository,
 * and provideViewModel hands that factory to ViewModelProviders to get the activity's
 * MonstMultiParticipateViewModel. Both bindings are ActivityScope, so each activity component
 * keeps one factory and one view model reference.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository
import jp.veldalix.gamewith.presentation.di.ActivityScope

/*
 * Module
 *
 */
@Module
interface MonstMultiParticipateActivitySubcomponentBuilder {

    @Module
    class MonstMultiParticipateModule {
        @Provides
        @ActivityScope
        fun provideFactory(
                tracking: Tracking,
                monstRepository: MonstRepository,
                preferencesRepository: PreferencesRepository): MonstMultiParticipateViewModelFactory =
                MonstMultiParticipateViewModelFactory(tracking, monstRepository, preferencesRepository)

        /**
         * ViewModelProviders.of(activity, factory).get returns the view model already stored for
         * the activity if there is one, so the factory only creates it the first time.
         */
        @Provides
        @ActivityScope
        fun provideViewModel(activity: MonstMultiParticipateActivity, factory: MonstMultiParticipateViewModelFactory): MonstMultiParticipateViewModel =
                ViewModelProviders.of(activity, factory).get(MonstMultiParticipateViewModel::class.java)
    }
}
