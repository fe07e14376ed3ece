/*
 * Orders games with the highest id value first by passing the operands to compareValues in
 * reverse.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import jp.veldalix.gamewith.domain.model.game.Game

/**
 * ゲームIDの降順に並べるComparator
 */
class GameRankComparator : Comparator<Game> {
    override fun compare(g1: Game, g2: Game): Int {
        return compareValues(g2.id.value, g1.id.value)
    }
}
