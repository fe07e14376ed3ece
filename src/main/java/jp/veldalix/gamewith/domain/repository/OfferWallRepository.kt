/*
 * Declares a one-shot fetch of offer-wall data as a SkyflagAdUrl.
 */
package jp.veldalix.gamewith.domain.repository

import io.reactivex.Single
import url.matcher.SkyflagAdUrl

interface OfferWallRepository {
    fun fetchOfferWalls(): Single<SkyflagAdUrl>
}
