/*
 * Declares the Retrofit GET endpoint for a user profile, which returns a UserProfileEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import java.util.HashMap
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ProfileApi {

    /**
     * The params entries become query parameters, and the request is sent only when the Call is
     * executed or enqueued.
     */
    @RequireAuthKey
    @GET("/api/v1/app/user/profile")
    fun getProfile(@QueryMap params: HashMap<String, String>): Call<UserProfileEntity>
}
