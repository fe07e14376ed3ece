/*
 * Dagger module whose nested module provides ArticleStockPageViewModel for one fragment, created
 * through the given ViewModelFactory and kept in FragmentScope.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page

import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.presentation.di.FragmentScope

@Module
interface ArticleStockPageFragmentSubComponentBuilder {

    @Module
    class ViewModelModule {
        @Provides
        @FragmentScope
        fun provideViewModel(fragment: ArticleStockPageFragment, factory: ViewModelFactory): ArticleStockPageViewModel {
            // An existing view model held for this fragment is reused; only when none exists does
            // the factory create one.
            return ViewModelProviders.of(fragment, factory).get(ArticleStockPageViewModel::class.java)
        }
    }
}
