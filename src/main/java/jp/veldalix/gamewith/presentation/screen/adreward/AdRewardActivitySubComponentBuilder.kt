/*
 * Dagger module whose nested module provides AdRewardViewModel, built by the given
 * ViewModelFactory and scoped to the activity.
 */
package jp.veldalix.gamewith.presentation.screen.adreward

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface AdRewardActivitySubComponentBuilder {

    @Module
    class ViewModelModule {
        @Provides
        @ActivityScope
        fun provideViewModel(activity: AdRewardActivity, factory: ViewModelFactory): AdRewardViewModel {
            // ViewModelProviders returns the instance already held for this activity if there is
            // one, else creates it with the factory.
            return ViewModelProviders.of(activity, factory).get(AdRewardViewModel::class.java)
        }
    }
}
