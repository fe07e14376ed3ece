/*
 * Declares a Retrofit POST endpoint for sending support reports.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support

import java.util.HashMap

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * サポート関連API
 */
interface SupportApi {

    /**
     * Map entries are sent as form fields in the request body; the leading slash resolves the path
     * from the host root, and the Call sends nothing until it is executed or enqueued.
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/support/report")
    fun postReport(
            @FieldMap params: HashMap<String, String>
    ): Call<ReportEntity>
}
