/*
 * Exposes four string dimension values, dimension1 through dimension4, for GA tracking.
 */
package jp.veldalix.gamewith.internal.ga

interface GADimensionFactory {
    val dimension1: String
    val dimension2: String
    val dimension3: String
    val dimension4: String
}
