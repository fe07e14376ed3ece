/*
 * Declares the Retrofit GET endpoint for a user's game profiles, which returns a
 * UserGameProfileEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import java.util.HashMap
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GameProfileApi {

    /**
     * Each params entry is appended to the URL as a query parameter.
     */
    @RequireAuthKey
    @GET("/api/v1/app/user/gameprofiles")
    fun getGameProfiles(@QueryMap params: HashMap<String, String>): Call<UserGameProfileEntity>
}
