/*
 * Provides the fragment's FragmentViewModel as a FragmentScope Dagger binding.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
interface VideoDetailFragmentSubcomponentBuilder {

    @Module
    class FragmentViewModelModule {
        @Provides
        @FragmentScope
        fun provideViewModel(fragment: VideoDetailFragment, factory: FragmentViewModelFactory): FragmentViewModel {
            // ViewModelProviders returns the instance stored for the fragment, using the factory
            // only when none exists yet.
            return ViewModelProviders.of(fragment, factory).get(FragmentViewModel::class.java)
        }
    }
}
