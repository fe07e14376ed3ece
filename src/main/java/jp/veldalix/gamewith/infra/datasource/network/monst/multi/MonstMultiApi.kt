/*
 * Declares the multiplayer recruitment endpoints. Recruits, waiting participants and congestion
 * are fetched by GETs whose query strings come from a caller-built map. Creating, joining,
 * cancelling, checking and abuse reports are POSTs whose RequestBody, including its media type, is
 * built by the caller. Each method returns an unexecuted Call.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi

import app.kotlin.UnitValue
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCheckEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCongestionEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from writing wildcard generic types into the Java signatures that Retrofit reads by
 * reflection.
 */
@JvmSuppressWildcards
interface MonstMultiApi {
    /**
     * Shares its path with createRecruit, and only the HTTP method tells the two apart.
     */
    @GET("/api/v1/recruit")
    fun getRecruits(@QueryMap params: Map<String, String?>): Call<MonstMultiListEntity>

    /**
     * Callers expect no payload back, only the HTTP outcome, which is parsed as UnitValue.
     */
    @POST("/api/v1/abuse_report")
    fun reportAbuse(@Body body: RequestBody): Call<UnitValue>

    /**
     * Joining and creating both answer with the same receipt entity.
     */
    @POST("/api/v1/participate")
    fun participate(@Body body: RequestBody): Call<MonstMultiRecruitmentReceiptEntity>

    @POST("/api/v1/cancel")
    fun cancelRecruit(@Body body: RequestBody): Call<UnitValue>

    @POST("/api/v1/check")
    fun checkRecruit(@Body body: RequestBody): Call<MonstMultiRecruitCheckEntity>

    @GET("/api/v1/waiting")
    fun getParticipateWaiting(@QueryMap params: Map<String, String?>): Call<MonstMultiParticipateWaitingEntity>

    @POST("/api/v1/recruit")
    fun createRecruit(@Body body: RequestBody): Call<MonstMultiRecruitmentReceiptEntity>

    @GET("/api/v1/congestion")
    fun getCongestion(@QueryMap params: Map<String, String?>): Call<MonstMultiRecruitCongestionEntity>
}
