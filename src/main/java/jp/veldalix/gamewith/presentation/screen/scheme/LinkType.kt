/*
 * Kinds of incoming link that SchemeActivity routes to a screen.
 */
package jp.veldalix.gamewith.presentation.screen.scheme

enum class LinkType {
    NONE,
    MAIN,
    NEW_GAME_APP_TOP,
    NEW_GAME_PS4_TOP,
    NEW_GAME_SWITCH_TOP,
    FIRST_VIEW,
    COMMON_WEB,
    MONST_MULTI
}
