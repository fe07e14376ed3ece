/*
 * Declares the Dagger subcomponent that injects an ArticleStockPageFragment; its builder is given
 * the fragment instance, and any FragmentScope binding is shared only within the subcomponent
 * built for that fragment.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.FragmentScope;

@Module
public abstract class ArticleStockPageFragmentSubComponentBuilder_ContributeArticleStockFragment {

    @FragmentScope
    @Subcomponent
    public interface ArticleStockPageFragmentSubcomponent
            extends AndroidInjector<ArticleStockPageFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleStockPageFragment> {
        }
    }
}
