/*
 * Kinds of search target, used to match SearchTarget cases by kind.
 */
package jp.veldalix.gamewith.presentation.screen.search

enum class SearchTargetType {
    ALL,
    SELECTED_GAME,
    GAME_REVIEW,
}
