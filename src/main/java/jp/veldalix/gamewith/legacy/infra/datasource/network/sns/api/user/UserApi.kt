package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

import io.reactivex.Completable

/**
 * User に関するAPI
 */
interface UserApi {

    /**
     * ユーザーが開いたwalkthroughを登録
     */
    @POST("/api/v1/app/user/walkthrough/register")
    @FormUrlEncoded
    fun registerWalkthrough(
            @Header("X-GameWith-App-Push-Device-Id") pushDeviceId: String,
            @Header("X-GameWith-App-Crypto-Push-Device-Id") cryptoPushDeviceId: String,
            @Field("game_id") gameId: Int
    ): Completable
}
