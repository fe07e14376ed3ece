/*
 * Declares a Retrofit service for a GET request that fetches a list of walkthrough games.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.util.HashMap

// retrofitで使う
        interface GameCaptureApi  {
            /**
             * Each map entry becomes one query parameter. The returned Call does nothing until the
             * caller executes or enqueues it.
             */
            @GET("/api/v1/app/walkthrough/game/pages")
            fun getWalkthroughGames(@QueryMap params: HashMap<String, String>) : Call<PickUpGamesWebViewListEntity>

            companion object
        }
