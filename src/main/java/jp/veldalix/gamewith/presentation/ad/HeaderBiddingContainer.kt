/*
 * Contract for containers whose bidding can be started and stopped.
 */
package jp.veldalix.gamewith.presentation.ad

interface HeaderBiddingContainer {
    fun startBidding()
    fun stopBidding()
}
