/*
 * Two vertical starting edges for a balloon: top and bottom.
 */
package jp.veldalix.gamewith.presentation.balloon.component

enum class InitialVerticalPosition {
    TOP,
    BOTTOM
}
