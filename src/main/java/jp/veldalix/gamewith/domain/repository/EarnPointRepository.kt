package jp.veldalix.gamewith.domain.repository

import v4.Observable

interface EarnPointRepository {
    val isEnabled: Boolean

    /**
     * Emits point values over time; each value may be null.
     */
    fun observeEarnPoints(): Observable<Int?>
}
