/*
 * Declares the Retrofit POST endpoints that follow and unfollow a user; each sends its params map
 * as form-encoded fields and returns a FollowEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import java.util.HashMap
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * フォロー関連のAPI
 */
interface FollowApi {
    /**
     * Each map entry becomes one form field in the request body, and the Call does nothing until
     * it is executed or enqueued.
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/user/relation/unfollow")
    fun unfollow(
        @FieldMap params: HashMap<String, String>
    ): Call<FollowEntity>

    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/user/relation/follow")
    fun follow(
        @FieldMap params: HashMap<String, String>
    ): Call<FollowEntity>
}
