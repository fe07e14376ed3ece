/*
 * Supplies FirstViewViewModel through Dagger by building it with FirstViewViewModelFactory and
 * ViewModelProviders, scoped to the activity, so the injected instance is the one tied to
 * FirstViewActivity's ViewModel store.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface FirstViewActivitySubcomponentBuilder {
    @Module
    class FirstViewViewModelModule {
        /**
         * ViewModelProviders returns the existing instance for this activity when one already
         * exists, so the factory only runs when none does.
         */
        @Provides
        @ActivityScope
        fun provideViewModel(activity: FirstViewActivity, factory: FirstViewViewModelFactory): FirstViewViewModel =
            ViewModelProviders.of(activity, factory).get(FirstViewViewModel::class.java)
    }
}
