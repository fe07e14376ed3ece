/*
 * Lists the AdManager banner slots. Each slot builds its Ad.Size from the banner dimensions, so
 * AdManagerAd.adSize resolves it to BANNER.
 */
package jp.veldalix.gamewith.internal.sdk.ad.admanager

import com.google.android.gms.ads.AdSize

import jp.veldalix.gamewith.internal.sdk.ad.Ad

enum class AdManagerBannerAd(override val id: String, override val size: Ad.Size) : AdManagerAd {
    WALKTHROUGH_TOP_1("/00000000/sp_apptop_320x50_1", Ad.Size(AdSize.BANNER.width, AdSize.BANNER.height));
}
