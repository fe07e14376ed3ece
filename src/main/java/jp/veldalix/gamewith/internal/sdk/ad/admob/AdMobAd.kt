package jp.veldalix.gamewith.internal.sdk.ad.admob

import jp.veldalix.gamewith.internal.sdk.ad.Ad

/**
 * AdMob広告。
 */
interface AdMobAd : Ad
