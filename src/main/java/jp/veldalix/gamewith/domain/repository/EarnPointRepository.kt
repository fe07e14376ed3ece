package jp.veldalix.gamewith.domain.repository

import io.reactivex.Observable

interface EarnPointRepository {
    val isEnabled: Boolean

    /**
     * Emits point values over time; each value may be null.
     */
    fun observeEarnPoints(): Observable<Int?>
}
