/*
 * Declares the Retrofit calls that add, remove and list a user's favorite walkthrough games. Each
 * call carries the RequirePushDeviceId marker and returns an RxJava Single that emits one parsed
 * response body.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite

import jp.veldalix.gamewith.infra.datasource.network.sns.RequirePushDeviceId
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity.FavoriteGameApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity.FavoriteGameListApiEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import io.reactivex.Single

interface FavoriteGameApi {

    /**
     * FormUrlEncoded is required for Field parameters; it sends game_id as a form field in the
     * POST body.
     */
    @POST("/api/v1/app/user/walkthrough/game/favorite/register")
    @RequirePushDeviceId
    @FormUrlEncoded
    fun register(@Field("game_id") gameId: Int): Single<FavoriteGameApiEntity>

    /**
     * Builds the same form body as register, and the reply has the same shape.
     */
    @POST("/api/v1/app/user/walkthrough/game/favorite/unregister")
    @RequirePushDeviceId
    @FormUrlEncoded
    fun unregister(@Field("game_id") gameId: Int): Single<FavoriteGameApiEntity>

    /**
     * Takes no parameters; the reply holds only game ids.
     */
    @GET("/api/v1/app/user/walkthrough/game/favorite/list")
    @RequirePushDeviceId
    fun listFavorites(): Single<FavoriteGameListApiEntity>
}
