/*
 * Dagger module whose nested ViewModelModule provides SearchGameViewModel to SearchGameActivity,
 * created through ViewModelProviders with SearchGameViewModelFactory so it outlives configuration
 * changes.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.search

import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module interface SearchGameActivitySubComponentBuilder {
    @Module class ViewModelModule {
        @Provides @ActivityScope
        fun provideViewModel(activity: SearchGameActivity, factory: SearchGameViewModelFactory) =
                ViewModelProviders.of(activity, factory)[SearchGameViewModel::class.java]
    }
}
