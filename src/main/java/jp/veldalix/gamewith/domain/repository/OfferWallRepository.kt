package jp.veldalix.gamewith.domain.repository

import v4.Single

interface OfferWallRepository {
    /**
     * Result type is Single<*>, so callers must cast the emitted value.
     */
    fun fetchOfferWalls(): Single<*>
}
