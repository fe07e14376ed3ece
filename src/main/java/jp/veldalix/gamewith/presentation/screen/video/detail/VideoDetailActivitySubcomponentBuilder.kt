/*
 * Provides the activity's VideoDetailViewModel as an ActivityScope Dagger binding.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
interface VideoDetailActivitySubcomponentBuilder {

    @Module
    class ActivityViewModelModule {
        @Provides
        @ActivityScope
        fun provideViewModel(activity: VideoDetailActivity, factory: ActivityViewModelFactory): VideoDetailViewModel {
            // ViewModelProviders returns the instance stored for the activity, using the factory
            // only when none exists yet.
            return ViewModelProviders.of(activity, factory).get(VideoDetailViewModel::class.java)
        }
    }
}
