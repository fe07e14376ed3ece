/*
 * Pairs an ad size with a bid slot as one immutable value.
 */
package app.ads.amazon

import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot

data class BidRequestParam(val adSize: Ad.Size, val bidSlot: BidSlot)
