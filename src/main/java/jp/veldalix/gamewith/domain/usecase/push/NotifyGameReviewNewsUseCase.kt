/*
 * Declares a due check and a run step; daySeconds holds one day, 86400 seconds.
 */
package jp.veldalix.gamewith.domain.usecase.push

import java.util.concurrent.TimeUnit
import io.reactivex.Completable

interface NotifyGameReviewNewsUseCase {
    fun isNotificationDue(): Boolean
    fun execute(): Completable

    companion object {
        val daySeconds = TimeUnit.DAYS.toSeconds(1)
    }
}
