/*
 * Sorts games by descending id value, so the game with the highest id comes first.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding

import jp.veldalix.gamewith.domain.model.game.Game

class GamePriorityComparator : Comparator<Game> {
    override fun compare(game1: Game, game2: Game): Int = compareValues(game2.id.value, game1.id.value)
}
