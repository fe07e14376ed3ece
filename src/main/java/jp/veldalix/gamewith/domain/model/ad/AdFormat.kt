package jp.veldalix.gamewith.domain.model.ad

/** The reward page of a rewarded ad: the page that grants the reward. */
data class AdFormat(val url: String)
