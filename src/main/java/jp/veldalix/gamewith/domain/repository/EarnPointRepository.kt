package jp.veldalix.gamewith.domain.repository

import io.reactivex.Observable

interface EarnPointRepository {
    val isEnabled: Boolean

    /**
     * Emits whether points can be earned, each time that changes.
     */
    fun observeEarnPoints(): Observable<Boolean>
}
