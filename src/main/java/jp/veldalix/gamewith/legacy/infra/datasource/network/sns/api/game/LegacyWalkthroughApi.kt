/*
 * Retrofit endpoint for walkthrough game pages: each map entry is sent as a query parameter, and
 * the call returns the page-list response.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import java.util.HashMap
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface LegacyWalkthroughApi {
    @GET("/api/v1/app/walkthrough/game/pages")
    fun fetchPages(@QueryMap params: HashMap<String, String>): Call<PickUpGamesWebViewListEntity>
}
