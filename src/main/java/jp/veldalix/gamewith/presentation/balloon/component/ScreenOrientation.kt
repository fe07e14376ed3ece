/*
 * Two orientations a container can report: portrait and landscape.
 */
package jp.veldalix.gamewith.presentation.balloon.component

enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
