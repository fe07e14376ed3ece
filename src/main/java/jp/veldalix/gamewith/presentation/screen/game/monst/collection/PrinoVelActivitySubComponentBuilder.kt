/*
 * Dagger module that provides the activity-scoped PrinoVelViewModel. It gets the instance from
 * ViewModelProviders with the given factory, so the instance is tied to the activity's ViewModel
 * store.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.collection

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface PrinoVelActivitySubComponentBuilder {

    @Module
    class ViewModelModule {
        @Provides
        @ActivityScope
        fun provideViewModel(
                activity: PrinoVelActivity,
                factory: PrinoVelViewModelFactory): PrinoVelViewModel {
            return ViewModelProviders.of(activity, factory).get(PrinoVelViewModel::class.java)
        }
    }
}
