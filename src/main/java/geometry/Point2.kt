package geometry

/**
 * A point or size on the screen in whole pixels.
 */
data class Point2(val x: Int, val y: Int)
