package jp.veldalix.gamewith.infra.datasource.network.monst.multi

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import retrofit2.http.GET
import retrofit2.http.Query
import v4.g_2

interface MonstMultiForLineApi {
    /**
     * The full retrofit2.Response is requested so the status code and error body stay visible to
     * the caller.
     */
    @GET("/api/v1/monst/recruitment")
    fun fetchRecruitment(@Query("id") id: String): g_2<retrofit2.Response<MonstMultiRecruitForLineEntity>>
}
