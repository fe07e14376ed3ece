package jp.veldalix.gamewith.infra.repository.game

import app.db.favorite.FavoriteGameEntity
import app.db.favorite.toGame
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.game.entity.GamePickUpApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.game.entity.toGame
import app.collections2.anyMatch

object GameRepositoryMapper {

    /**
     * Pickup games come first, in pickup order, and then any favorites that are not pickups. For
     * example, pickup ids [1, 2] and favorite ids [2, 3] give [1, favorite 2, 3].
     */
    fun merge(apiEntity: ApiEntity<*>, dbEntity: List<FavoriteGameEntity>): List<Game> {
        return mergeGameList(toPickUpGames(apiEntity), dbEntity.toDomainGames())
    }

    fun toPickUpGames(entity: ApiEntity<*>): List<Game> {
        // Throws if result is null or is not a GamePickUpApiEntity.
        return (entity.result as GamePickUpApiEntity).pickUpGames
            .map { it.toGame() }
    }

    private fun List<FavoriteGameEntity>.toDomainGames(): List<Game> {
        return map { it.toGame() }
    }

    private fun findSameGame(game: Game, list: List<Game>): Game? {
        // If ids repeat, the first match wins, so an earlier favorite takes the place of a pickup.
        return list.find { it.id == game.id }
    }

    /**
     * Merge the Games you register for the favorite with the list of pickup games.
     * If there is a game already registered for the pickup game, replace it with the registered game.
     */
    private fun mergeGameList(pickup: List<Game>, favorite: List<Game>): List<Game> {
        val mergeList = mutableListOf<Game>()
        pickup.forEach { game ->
            mergeList.add(findSameGame(game, favorite) ?: game)
        }
        // Repeated pickup ids stay repeated. A repeated favorite id is added only once, because
        // the first copy is then already in mergeList.
        favorite.forEach { game ->
            if (mergeList.any { it.id == game.id }.not()) {
                mergeList.add(game)
            }
        }
        return mergeList
    }
}
