/*
 * Declares ad lookups as single-result streams; one of them returns the unit together with its
 * format.
 */
package jp.veldalix.gamewith.domain.repository

import io.reactivex.Single

import jp.veldalix.gamewith.domain.model.ad.AdFormat
import jp.veldalix.gamewith.domain.model.ad.AdUnit

interface AdRepository {
    fun observeAdPairs(): Single<Pair<AdFormat, AdUnit>>
    fun observeAd(): Single<AdUnit>
}
