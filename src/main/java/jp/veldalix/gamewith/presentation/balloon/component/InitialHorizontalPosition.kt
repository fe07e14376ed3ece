/*
 * Two horizontal starting sides for a balloon: left and right.
 */
package jp.veldalix.gamewith.presentation.balloon.component

enum class InitialHorizontalPosition {
    LEFT,
    RIGHT
}
