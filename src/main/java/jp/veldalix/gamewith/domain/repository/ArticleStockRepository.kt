/*
 * Declares storage for stocked articles: adding and removing them by object or by id, reading the
 * whole list and reading pages as Flowable streams.
 */
package jp.veldalix.gamewith.domain.repository

import io.reactivex.Flowable

import jp.veldalix.gamewith.domain.model.stock.StockArticle

interface ArticleStockRepository {
    fun add(article: StockArticle)
    fun addById(id: String)
    fun removeById(id: String)
    fun remove(article: StockArticle)
    fun getAll(): List<StockArticle>
    fun getAllCached(): List<StockArticle>
    fun observePage(page: Int): Flowable<List<StockArticle>>
    fun fetchPage(page: Int): Flowable<List<StockArticle>>
    /**
     * The nullable result covers ids that have no matching article.
     */
    fun findById(id: String): StockArticle?
    companion object Holder
}
