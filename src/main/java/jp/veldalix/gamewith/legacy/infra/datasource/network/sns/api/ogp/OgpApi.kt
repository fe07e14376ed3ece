/*
 * Declares a Retrofit endpoint that fetches OGP data for an attachment, sending a caller-built
 * query map and returning a Call that runs only when executed or enqueued.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp

import java.util.HashMap

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface OgpApi {
    /**
     * The map is sent as it is, so the caller supplies every query parameter the server expects.
     */
    @GET("/api/v1/app/attachment/html/ogp")
    @RequireAuthKey
    fun getOgpData(@QueryMap params: HashMap<String, String>): Call<OgpDataEntity>
}
