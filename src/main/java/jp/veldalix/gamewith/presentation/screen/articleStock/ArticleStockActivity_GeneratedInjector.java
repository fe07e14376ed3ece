/*
 * Hilt entry point in the ActivityComponent whose inject method HiltArticleStockActivity calls,
 * after casting its component, to fill ArticleStockActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleStockActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ArticleStockActivity_GeneratedInjector {
  void inject(ArticleStockActivity articleStockActivity);
}
