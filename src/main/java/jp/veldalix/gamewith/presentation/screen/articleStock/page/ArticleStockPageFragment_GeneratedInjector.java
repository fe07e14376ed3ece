/*
 * Hilt entry point in the FragmentComponent whose inject method HiltArticleStockPageFragment
 * calls, after casting its component, to fill ArticleStockPageFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleStockPageFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticleStockPageFragment_GeneratedInjector {
  void inject(ArticleStockPageFragment articleStockPageFragment);
}
