/*
 * Retrofit interface for two article search endpoints: walkthrough and game review. Each call
 * takes the timestamp and request-token header values explicitly. These header names match the
 * keys of SearchRequestHeader, so values from SearchHeaderCreator fit these parameters. Keyword
 * and size become single query parameters, and every entry of each map is appended as a further
 * query parameter.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import androidx.annotation.IntRange
import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.search.entity.SearchGameReviewArticleApiEntity
import jp.veldalix.gamewith.infra.datasource.network.search.entity.SearchWalkthroughArticleApiEntity
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {
  /**
   * ゲーム攻略検索APIのfieldオプション値
   */
  enum class Field(val value: String) {
    /**
     * No parameter here takes Field directly, so its value string has to reach the request through
     * one of the String maps.
     */
    Id("id"),
    Title("title")
  }

  /**
   * Walkthrough search is the only endpoint with an Int-valued filters map. The IntRange on size
   * (5 to 100) is a lint hint, not a runtime check.
   */
  @GET("/api/v1/articles/walkthrough/search")
  fun searchWalkthroughArticles(@Header("X-GAMEWITH-TIMESTAMP") xTimestamp: String,
                                @Header("X-GAMEWITH-REQUEST-TOKEN") xRequestToken: String,
                                @QueryMap orderParams: Map<String, String>,
                                @QueryMap filtersParams: Map<String, Int>,
                                @Query(value = "keyword") keyword: CharSequence,
                                @Query(value = "size") @IntRange(from = 5, to = 100) size: Int,
                                @QueryMap searchRequestParams: Map<String, String>): Single<SearchWalkthroughArticleApiEntity>

  /**
   * Same shape as walkthrough search, but without filters, and size is limited to 5 to 50.
   */
  @GET("/api/v1/articles/gamedb/search")
  fun searchGameReviewArticles(@Header("X-GAMEWITH-TIMESTAMP") xTimestamp: String,
                               @Header("X-GAMEWITH-REQUEST-TOKEN") xRequestToken: String,
                               @QueryMap orderParams: Map<String, String>,
                               @Query(value = "keyword") keyword: CharSequence,
                               @Query(value = "size") @IntRange(from = 5, to = 50) size: Int,
                               @QueryMap searchRequestParams: Map<String, String>): Single<SearchGameReviewArticleApiEntity>
}
