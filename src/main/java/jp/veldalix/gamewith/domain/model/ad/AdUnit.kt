package jp.veldalix.gamewith.domain.model.ad

/** The unit of a rewarded ad; its id is the reward amount the restart dialog shows. */
data class AdUnit(val id: Int)
