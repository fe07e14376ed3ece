package jp.veldalix.gamewith.internal.sdk.ad.admob

import jp.veldalix.gamewith.internal.sdk.ad.Ad

/**
 * AdMobの長方形広告(300x250)。
 */
enum class AdMobRectangleAd(override val id: String, override val size: Ad.Size) : AdMobAd {
    /**
     * 中サイズ長方形 ( 300 × 250pt ) モンスト マルチ参加
     */
    MONST_MULTI_PARTICIPATE("ca-app-pub-0000000000000000/0000000000", Ad.Size(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE.width, com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE.height))
}
