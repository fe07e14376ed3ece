/*
 * Declares the Retrofit user endpoints for status, the caller's own profile and Grade 0
 * registration, each answering with a Single holding an ApiEntity envelope.
 */
package jp.veldalix.gamewith.infra.datasource.network.user

import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.NoAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import jp.veldalix.gamewith.infra.datasource.network.user.entity.PostUserGuestEntity
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserProfileApiEntity
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserStatusEntity
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import io.reactivex.Single

interface UserApi {

    /**
     * Declares no header parameter, so this request carries no key supplied by its caller.
     */
    @GET("/api/v1/app/user/status")
    @RequireAuthKey
    fun getUserStatus(): Single<ApiEntity<UserStatusEntity>>

    /**
     * The caller supplies the authorization key, which is sent as a request header.
     */
    @GET("/api/v1/app/user/profile")
    @NoAuthKey
    fun getMyProfile(
            @Header("X-GameWith-App-Authorization-Key") authKey: String
    ): Single<ApiEntity<UserProfileApiEntity>>

    /**
     * Grade 0 のユーザを作成する
     */
    @POST("/api/v1/app/user/register")
    fun postGrade0User(
            @Header("X-GameWith-App-Android-Token-V2") token: String
    ): Single<ApiEntity<PostUserGuestEntity>>
}
