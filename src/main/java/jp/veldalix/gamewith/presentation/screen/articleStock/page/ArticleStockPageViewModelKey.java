/*
 * Supplies the view-model key by passing ArticleStockPageViewModelClassName's constant through
 * Dagger's provides null check; for this literal the check always passes.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ArticleStockPageViewModelKey implements Factory {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNullFromProvides(ArticleStockPageViewModelClassName.getViewModelClassName());
  }
}
