/*
 * Dagger module that binds an activity-scoped SchemeViewModel, built from the injected factory,
 * for SchemeActivity. SchemeActivity itself reads its view model through viewModels().
 */
package jp.veldalix.gamewith.presentation.screen.scheme

import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface SchemeActivitySubcomponentBuilder {

    @Module
    class SchemeViewModelModule() {
        @ActivityScope
        @Provides
        fun provideSchemeViewModel(activity: SchemeActivity, factory: SchemeViewModelFactory): SchemeViewModel {
            // The factory runs only if the activity has no stored SchemeViewModel yet.
            return ViewModelProviders.of(activity, factory).get(SchemeViewModel::class.java)
        }
    }
}
