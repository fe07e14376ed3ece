/*
 * Returns the fully qualified name of ArticleStockPageViewModel as a fixed string, which
 * ArticleStockPageViewModelKey uses.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page;

public abstract class ArticleStockPageViewModelClassName {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageViewModel";
  }
}
