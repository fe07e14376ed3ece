package jp.veldalix.gamewith.presentation.screen.articleStock.page;

import dagger.internal.Factory;

import q4.b_2;

public abstract class ArticleStockPageViewModelKey implements Factory {
  /**
   * Derived from the class-name string, so renaming or moving the view model means updating both.
   */
  public static String getViewModelKey() {
    return (String) b_2.d(ArticleStockPageViewModelClassName.getViewModelClassName());
  }
}
