/*
 * Declares the Dagger subcomponent that injects an ArticleStockActivity, with a builder seeded by
 * the activity instance; bindings marked ActivityScope are held once per subcomponent built this
 * way.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class ArticleStockActivitySubComponentBuilder_ContributeArticleStockActivity {

    @ActivityScope
    @Subcomponent
    public interface ArticleStockActivitySubcomponent extends AndroidInjector<ArticleStockActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleStockActivity> {
        }
    }
}
