/*
 * Fetches one recruitment by its id query parameter as a Single of the whole Retrofit Response, so
 * non-2xx statuses arrive as values.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface MonstMultiForLineApi {
    @GET("/api/v1/monst/recruitment")
    fun fetchRecruitment(@Query("id") id: String): Single<retrofit2.Response<MonstMultiRecruitForLineEntity>>
}
