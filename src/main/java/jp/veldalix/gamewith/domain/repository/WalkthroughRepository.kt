package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.GameId
import v4.Single

interface WalkthroughRepository {
    /**
     * Result type is Single<*>, so callers must cast the emitted value.
     */
    fun fetchWalkthroughs(gameId: GameId): Single<*>
}
