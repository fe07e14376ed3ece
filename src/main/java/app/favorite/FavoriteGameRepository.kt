/*
 * Wraps the favorite-game API so that each call first checks the push device id. An empty id
 * short-circuits to a Single of a freshly built empty entity, and otherwise the matching API
 * call's Single is returned unchanged.
 */
package app.favorite

import app.push2.PushDeviceId
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.FavoriteGameApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity.FavoriteGameApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity.FavoriteGameListApiEntity
import io.reactivex.Single
import javax.inject.Inject

class FavoriteGameRepository @Inject constructor(
    private val favoriteGameApi: FavoriteGameApi,
    ) {
    /**
     *    Fetch Favorite list for a user
     */
    fun getFavoriteGames(
            pushDeviceId: PushDeviceId
    ): Single<FavoriteGameListApiEntity> {
            // An empty id ends here with no network request, and subscribers get a default list
            // entity instead of an error.
            if (pushDeviceId.isEmpty) {
                return Single.just(FavoriteGameListApiEntity())
            }
            
            return favoriteGameApi.listFavorites()
    }

    /**
     *    Add a Favorite for a user
     */
    fun addFavoriteGame(
            pushDeviceId: PushDeviceId,
            gameId: GameId
    ): Single<FavoriteGameApiEntity> {
        if (pushDeviceId.isEmpty) {
            return Single.just(FavoriteGameApiEntity())
        }
        // Only the game id's raw value goes to the API, and the device id serves only as the guard
        // above.
        return favoriteGameApi.register(gameId.value)
    }

    /**
     *    Remove a Favorite for a user
     */
    fun removeFavoriteGame(
            pushDeviceId: PushDeviceId,
            gameId: GameId
    ): Single<FavoriteGameApiEntity> {
        if (pushDeviceId.isEmpty) {
            return Single.just(FavoriteGameApiEntity())
        }
        return favoriteGameApi.unregister(gameId.value)
    }

}
