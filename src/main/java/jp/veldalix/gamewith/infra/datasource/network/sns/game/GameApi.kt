/*
 * Declares the Retrofit call that fetches pick-up games; when handled is null, Retrofit leaves
 * that query parameter out.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.game

import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.OptionalAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.game.entity.GamePickUpApiEntity
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface GameApi {
    @OptionalAuthKey
    @GET("/api/v1/app/walkthrough/game/pickup")
    fun fetchPickUpGames(@Query(value = "handled") handled: Int?): Single<ApiEntity<GamePickUpApiEntity>>
}
