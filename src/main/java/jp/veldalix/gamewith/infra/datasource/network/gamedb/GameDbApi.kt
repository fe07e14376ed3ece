/*
 * Retrofit interface for the gamedb backend: each method issues one GET and returns a Single that
 * emits the decoded ApiEntity wrapper or an error. Because every path starts with a slash,
 * Retrofit resolves it against the host root of the base URL and drops any path the base URL
 * carries.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb

import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.LatestTopicsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.NewsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlatformsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlayListEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface GameDbApi {
    @GET("/api/v1/app/gamedb/playlist/ranking")
    fun getPlaylistRanking(@Query("type") type: String):
            Single<ApiEntity<PlayListEntity>>

    @GET("/api/v1/app/gamedb/news/latest_topics")
    fun getLatestTopics():
            Single<ApiEntity<LatestTopicsEntity>>

    @GET("/api/v1/app/gamedb/news/platforms")
    fun getPlatforms():
            Single<ApiEntity<PlatformsEntity>>

    @GET("/api/v1/app/gamedb/news/latest_platform_topics")
    fun getLatestPlatformTopics(@Query("size") size: Int,
                                @Query("platforms[]") platforms: List<@JvmSuppressWildcards Any>):
            Single<ApiEntity<NewsEntity>>

    @GET("/api/v1/app/gamedb/platform/search/list")
    fun getPlatformSearchList():
            Single<ApiEntity<MultiplePlatformSearchListEntity>>

    /**
     * gamelistId fills the path segment, so 42 requests /api/v1/app/gamedb/gamelists/42.
     */
    @GET("/api/v1/app/gamedb/gamelists/{gamelist_id}")
    fun getGamelist(@Path("gamelist_id") gamelistId: Int):
            Single<ApiEntity<PlayListEntity>>
}
