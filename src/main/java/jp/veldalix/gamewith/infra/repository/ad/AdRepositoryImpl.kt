/*
 * Turns the reward response into domain values: its url becomes the AdFormat and its ad_unit_id
 * the AdUnit.
 */
package jp.veldalix.gamewith.infra.repository.ad

import io.reactivex.Single
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.ad.AdFormat
import jp.veldalix.gamewith.domain.model.ad.AdUnit
import jp.veldalix.gamewith.domain.repository.AdRepository
import jp.veldalix.gamewith.infra.datasource.network.ad.AdRewardApi

class AdRepositoryImpl @Inject constructor(private val api: AdRewardApi) : AdRepository {
    override fun observeAdPairs(): Single<Pair<AdFormat, AdUnit>> =
        api.getReward().map { Pair(AdFormat(it.result.url), AdUnit(it.result.adUnitId)) }

    /**
     * Uses the same request as observeAdPairs and keeps only the AdUnit.
     */
    override fun observeAd(): Single<AdUnit> = observeAdPairs().map { it.second }
}
