/*
 * Groups the GA screen and event trackers behind one object.
 */
package jp.veldalix.gamewith.internal.ga

interface TrackingGA {
    val screenTracker: GAScreenTracker
    val eventTracker: GAEventTracker
}
