package jp.veldalix.gamewith.domain.repository

import io.reactivex.Single

interface OfferWallRepository {
    /**
     * Result type is Single<*>, so callers must cast the emitted value.
     */
    fun fetchOfferWalls(): Single<*>
}
