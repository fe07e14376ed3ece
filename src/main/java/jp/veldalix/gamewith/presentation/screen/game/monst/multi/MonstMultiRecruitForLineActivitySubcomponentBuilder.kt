/*
 * Dagger module that supplies the recruit activity's view model, built through the injected
 * factory and scoped to the activity.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface MonstMultiRecruitForLineActivitySubcomponentBuilder {

    @Module
    class ViewModelModule {
        @Provides @ActivityScope
        fun provideViewModel(
            activity: MonstMultiRecruitForLineActivity,
            factory: MonstMultiRecruitForLineViewModelFactory
        ): MonstMultiRecruitForLineViewModel {
            // ViewModelProviders keeps the instance in the activity's store, so the factory runs
            // only when none is stored yet.
            return ViewModelProviders.of(activity, factory).get(MonstMultiRecruitForLineViewModel::class.java)
        }
    }
}
