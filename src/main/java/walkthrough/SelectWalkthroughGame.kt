package walkthrough

import jp.veldalix.gamewith.domain.model.game.Game

/**
 * What the walkthrough game switcher shows: every game to choose from, and a header with the
 * favorites, the recently viewed games and the recommended new games.
 */
class SelectWalkthroughGame(listItem: List<Game>, val header: Header2) {
    val games: List<Game> = listItem

    class Header2(historyItemList: List<Game>, recentlyViewItemList: List<Game>, recommendItemList: List<Game>) {
        val favoriteGames: List<Game> = historyItemList
        val recentlyViewedGames: List<Game> = recentlyViewItemList
        val newGames: List<Game> = recommendItemList
    }
}
