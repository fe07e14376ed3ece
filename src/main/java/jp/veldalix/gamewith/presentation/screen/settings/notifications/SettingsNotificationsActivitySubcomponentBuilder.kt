/*
 * Dagger module that gives the notification settings screen its view model from the activity's
 * ViewModel store.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface SettingsNotificationsActivitySubcomponentBuilder {

    @Module
    class SettingsNotificationsViewModelModule {
        /**
         * This takes the generic ViewModelProvider.Factory, so whatever factory is bound must be
         * able to create SettingsNotificationsViewModel.
         */
        @Provides
        @ActivityScope
        fun provideSettingsNotificationsViewModel(
            activity: SettingsNotificationsActivity,
            factory: ViewModelProvider.Factory
        ): SettingsNotificationsViewModel =
            ViewModelProviders.of(activity, factory).get(SettingsNotificationsViewModel::class.java)
    }
}
