package jp.veldalix.gamewith.domain.repository

import io.reactivex.Observable

interface EarnPointRepository {
    val isEnabled: Boolean

    /**
     * Emits whether the earn-point badge can be shown, each time it changes.
     */
    fun observeEarnPoints(): Observable<Boolean>
}
