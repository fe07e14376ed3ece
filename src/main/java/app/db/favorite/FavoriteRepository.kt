/*
 * Wraps FavoriteGameDao writes in RxJava Completables, so each DAO call runs only when a
 * subscriber subscribes, while the observe and id methods hand back the DAO's results directly.
 * add checks the stored count before it inserts, whereas addAll inserts every entity without that
 * check.
 */
package app.db.favorite

import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao
import io.reactivex.Completable
import javax.inject.Inject

class FavoriteRepository @Inject constructor(
    private val dao: FavoriteGameDao
) {

    fun delete(id: String): Completable = Completable.create {
        dao.deleteFavoriteById(id)
        it.onComplete()
    }

    fun add(entity: FavoriteGameEntity): Completable = Completable.create {
        when {
            // at most 12 favorites are allowed
            dao.countFavoriteGames() >= 12 -> it.onError(GameRepository.FavoriteLimitedException())
            else -> {
                dao.insertFavoriteGames(entity)
                it.onComplete()
            }
        }
    }

    fun observeFavorites() = dao.getGameSummary()

    fun observeFavoriteCount() = dao.getFavoriteGameInfo()

    fun getFavoriteIds() = dao.getFavoriteGames().map { it.toInt() }

    fun setAnnouncement(id: String, announcement: Boolean) = Completable.create {
        dao.updateFavorite(id, announcement)
        it.onComplete()
    }

    fun addAll(entityList: List<FavoriteGameEntity>): Completable {
        // An empty list completes at once and never reaches the DAO.
        if (entityList.isEmpty()) return Completable.complete()
        return Completable.create {
            entityList.forEach { entity -> dao.insertFavoriteGames(entity) }
            it.onComplete()
        }
    }
}
