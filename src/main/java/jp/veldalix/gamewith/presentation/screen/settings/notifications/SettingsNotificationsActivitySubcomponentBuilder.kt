package jp.veldalix.gamewith.presentation.screen.settings.notifications

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface SettingsNotificationsActivitySubcomponentBuilder {

    @Module
    class SettingsNotificationsViewModelModule {
        @Provides
        @ActivityScope
        fun provideSettingsNotificationsViewModel(
            activity: SettingsNotificationsActivity,
            factory: SettingsNotificationsViewModelFactory
        ): SettingsNotificationsViewModel =
            ViewModelProviders.of(activity, factory).get(SettingsNotificationsViewModel::class.java)
    }
}
