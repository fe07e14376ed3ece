/*
 * Earn-point repository that always reports disabled. Its badge stream only ever emits false,
 * since nothing after init pushes another value.
 */
package earnpoint.data

import app.scheduling.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import io.reactivex.Observable
import javax.inject.Inject

class EarnPointRepositoryImpl @Inject constructor() : EarnPointRepository {

  override val isEnabled: Boolean
    get() = false

  private val canDisplayBadgeSubject = BehaviorSubject.create<Boolean>()

  init {
    canDisplayBadgeSubject.onNext(false)
  }

  /**
   * Each new subscriber first gets the current value, false; distinctUntilChanged drops repeats.
   */
  override fun observeEarnPoints(): Observable<Boolean> {
    return canDisplayBadgeSubject
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
  }
}
