/*
 * Empty Dagger module for the article stock activity; it contributes no bindings.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock

import dagger.Module

@Module
interface ArticleStockActivitySubComponentBuilder {
}
