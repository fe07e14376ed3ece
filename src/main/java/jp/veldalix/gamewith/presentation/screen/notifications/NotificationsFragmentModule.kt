/*
 * Dagger module giving notifications fragments a fragment-scoped view model taken from
 * ViewModelProviders.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
class NotificationsFragmentModule {

    @Module
    interface ChildFragmentSubcomponentBuilder {

    }

    @FragmentScope
    @Provides
    fun provideNotificationsViewModel(fragment: NotificationsFragment, factory: ViewModelProvider.Factory): NotificationsViewModel =
        ViewModelProviders.of(fragment, factory).get(NotificationsViewModel::class.java)
}
