/*
 * Injectable wrapper that passes an optional game id, null by default, straight to the API's
 * pick-up games call.
 */
package app.game.data

import jp.veldalix.gamewith.infra.datasource.network.sns.game.GameApi
import javax.inject.Inject

class GameApiRepository @Inject constructor(
    private val api: GameApi
) {
    fun fetchGames(gameId: Int? = null) = api.fetchPickUpGames(gameId)
}
