/*
 * Declares a one-shot fetch of a game's walkthrough summaries, emitted as one list.
 */
package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import io.reactivex.Single

interface WalkthroughRepository {
    fun fetchWalkthroughs(gameId: GameId): Single<List<WalkthroughSummary>>
}
