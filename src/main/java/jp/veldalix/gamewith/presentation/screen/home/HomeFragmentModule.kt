/*
 * Dagger module that supplies the home screen's HomeViewModel, built by the factory and kept by
 * ViewModelProviders in the HomePageFragment's scope.
 */
package jp.veldalix.gamewith.presentation.screen.home

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
class HomeFragmentModule {

    /**
     * The fragment scope gives one instance per fragment component.
     */
    @FragmentScope
    @Provides
    fun provideHomeViewModel(fragment: HomePageFragment, factory: HomeViewModelFactory): HomeViewModel =
            ViewModelProviders.of(fragment, factory).get(HomeViewModel::class.java)

    @Module
    interface FragmentSubcomponentBuilder
}
