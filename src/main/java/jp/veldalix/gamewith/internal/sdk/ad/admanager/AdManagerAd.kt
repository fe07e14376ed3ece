/*
 * Matches an ad's declared width and height against the SDK's predefined sizes and returns the
 * first one that matches. Only the medium rectangle and banner dimensions resolve; any other size
 * makes adSize throw.
 */
package jp.veldalix.gamewith.internal.sdk.ad.admanager

import com.google.android.gms.ads.AdSize

import jp.veldalix.gamewith.internal.sdk.ad.Ad

/**
 * AdManager広告。
 */
interface AdManagerAd : Ad {

    /**
     * 定義された[AdSize]を返す。
     *
     * @throws IllegalStateException 解決できない広告サイズの場合
     */
    val adSize: AdSize
        get() = when {
            this.size.width == AdSize.MEDIUM_RECTANGLE.width && this.size.height == AdSize.MEDIUM_RECTANGLE.height -> AdSize.MEDIUM_RECTANGLE
            this.size.width == AdSize.BANNER.width && this.size.height == AdSize.BANNER.height -> AdSize.BANNER
            else -> throw IllegalStateException()
        }
}
