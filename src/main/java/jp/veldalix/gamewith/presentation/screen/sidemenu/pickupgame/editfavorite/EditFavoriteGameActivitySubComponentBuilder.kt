/*
 * Dagger module that supplies EditFavoriteGameViewModel by asking ViewModelProviders for the
 * activity's instance built by the injected factory, so the same instance survives configuration
 * changes.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite

import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface EditFavoriteGameActivitySubComponentBuilder {
    @Module
    class ViewModelModule {
        @ActivityScope
        @Provides
        fun provideViewModel(activity: EditFavoriteGameActivity, factory: EditFavoriteGameViewModelFactory): EditFavoriteGameViewModel
            = ViewModelProviders.of(activity, factory)
                .get(EditFavoriteGameViewModel::class.java)
    }
}
