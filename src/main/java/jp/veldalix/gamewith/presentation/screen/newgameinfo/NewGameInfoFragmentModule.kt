/*
 * Dagger module that supplies the new game info screen with fragment-scoped objects: a view model
 * built through the injected NewGameInfoViewModelFactory, and a repository built from the
 * application, tracking and preferences. The nested FragmentSubcomponentBuilder declares nothing.
 */
package jp.veldalix.gamewith.presentation.screen.newgameinfo

import android.app.Application

import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository
import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
class NewGameInfoFragmentModule {
    /**
     * ViewModelProviders hands back the instance kept for this fragment, so the factory runs only
     * when none is stored yet.
     */
    @FragmentScope
    @Provides
    fun provideNewGameInfoViewModel(fragment: NewGameInfoFragment, factory: NewGameInfoViewModelFactory): NewGameInfoViewModel =
        ViewModelProviders.of(fragment, factory).get(NewGameInfoViewModel::class.java)

    @Module
    interface FragmentSubcomponentBuilder {}

    @FragmentScope
    @Provides
    fun provideNewGameInfoRepository(application: Application, tracking: Tracking, preferencesRepository: PreferencesRepository): NewGameInfoRepository {
        return NewGameInfoRepository(application, tracking, preferencesRepository)
    }
}
