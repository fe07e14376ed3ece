/*
 * Dagger module that supplies the WebViewViewModel for CmnWebViewActivity, built by
 * ViewModelFactory through the activity's ViewModel store.
 */
package jp.veldalix.gamewith.presentation.screen

import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.presentation.di.ActivityScope

@Module
internal interface CmnWebViewActivitySubcomponentBuilder {

    @dagger.Module
    class ViewModelModule {
        @ActivityScope
        @Provides
        fun provideViewModel(activity: CmnWebViewActivity, factory: ViewModelFactory): WebViewViewModel {
            // ViewModelProviders returns the instance already stored for this activity, so the
            // ViewModel is shared with other lookups and survives configuration changes.
            return ViewModelProviders
                    .of(activity, factory)
                    .get(WebViewViewModel::class.java)
        }
    }
}
