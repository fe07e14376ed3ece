/*
 * Declares the walkthrough HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Single that emits one ApiEntity envelope around that endpoint's payload type. Four endpoints
 * take game IDs and one takes an article URL.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough

import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.ArticleFirstViewApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.ArticleRankingApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughAnnouncementsEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughSummaryEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughTopApiEntity
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface WalkthroughApi {
    /**
     * game_ids is marked encoded, so Retrofit puts the string into the query as given without
     * percent-encoding it, and callers must pass a value that is already encoded. A null startedAt
     * leaves started_at out of the request.
     */
    @GET("/api/v1/app/walkthrough/game/announcements")
    fun getAnnouncements(@Query("game_ids", encoded = true) gameIds: String,
                         @Query("started_at") startedAt: Long?): Single<ApiEntity<WalkthroughAnnouncementsEntity>>

    @GET("/api/v1/app/walkthrough/summary")
    fun getSummary(@Query("game_id") gameId: Int): Single<ApiEntity<WalkthroughSummaryEntity>>

    @GET("/api/v1/app/walkthrough/article/ranking")
    fun getArticleRanking(@Query("game_id") gameId: Int): Single<ApiEntity<ArticleRankingApiEntity>>

    @GET("/api/v1/app/walkthrough/top")
    fun getTop(@Query("game_id") gameId: Int): Single<ApiEntity<WalkthroughTopApiEntity>>

    @GET("/api/v1/app/walkthrough/article/firstview")
    fun getArticleFirstView(@Query("url") url: String): Single<ApiEntity<ArticleFirstViewApiEntity>>
}
