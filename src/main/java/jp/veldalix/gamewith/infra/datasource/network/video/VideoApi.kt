package jp.veldalix.gamewith.infra.datasource.network.video

import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.video.entity.VideoEntity
import retrofit2.http.GET
import retrofit2.http.Query

/** The videos of a game: their categories, and a page of them after a given video (newest first). */
interface VideoApi {
    @GET("/api/v1/app/video/categories")
    fun getCategories(@Query("game_title") gameTitle: String): Single<List<String>>

    @GET("/api/v1/app/video/list")
    fun getVideos(
        @Query("game_title") gameTitle: String,
        @Query("category") category: String?,
        @Query("start_after") startAfter: String?,
        @Query("limit") limit: Long
    ): Single<List<VideoEntity>>
}
