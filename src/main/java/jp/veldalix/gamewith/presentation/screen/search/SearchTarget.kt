/*
 * Models the tabs a search screen can target as a parcelable sealed hierarchy. Each case reports a
 * SearchTargetType, which SearchTargets and SearchViewModel compare to match the default tab, and
 * builds its own display title from resources. SelectedGame carries the Game so that its title can
 * name that game.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.res.Resources
import android.os.Parcelable
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import kotlinx.parcelize.Parcelize

sealed class SearchTarget : Parcelable {
    @Parcelize
    object AllGame : SearchTarget() {
        override val type: SearchTargetType
            get() = SearchTargetType.ALL

        override fun getTitle(res: Resources): String {
            return res.getString(R.string.search_tab_all)
        }
    }

    @Parcelize
    object GameReview : SearchTarget() {
        override val type: SearchTargetType
            get() = SearchTargetType.GAME_REVIEW

        override fun getTitle(res: Resources): String {
            return ""
        }
    }

    @Parcelize
    class SelectedGame(
        private val game: Game
    ) : SearchTarget() {
        override val type: SearchTargetType
            get() = SearchTargetType.SELECTED_GAME

        /**
         * The title is the search_selected_game format string filled with the game's short name
         * value.
         */
        override fun getTitle(res: Resources): String {
            return res.getString(R.string.search_selected_game, game.shortName.value)
        }
    }

    abstract val type: SearchTargetType

    abstract fun getTitle(res: Resources): String
}
