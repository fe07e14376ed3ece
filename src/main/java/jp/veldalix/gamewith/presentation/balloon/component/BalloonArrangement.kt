package jp.veldalix.gamewith.presentation.balloon.component

/**
 * Places the balloons of a BalloonManager2, which creates an arrangement from its class name, so
 * every arrangement needs a constructor without arguments.
 */
abstract class BalloonArrangement {

    abstract fun arrange(manager: BalloonManager2)
}
