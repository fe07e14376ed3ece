/*
 * Wraps RxJava Completable, Single and Observable streams into an Observable of Result. The Result
 * stream starts with a loading item, then carries each value as success or the error as failure,
 * all delivered on the given UI scheduler. The Completable and Single variants both feed into the
 * Observable variant.
 */
package jp.veldalix.gamewith.internal.extensions.io.reactivex

import jp.veldalix.gamewith.internal.Logger2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import result.Result

/**
 * Convert [Completable] to [Result]
 */
fun Completable.maybeToResult(uiScheduler: Scheduler): Observable<Result<Unit>> {
    // Completion carries no value, so Unit serves as the success payload.
    return maybeToResultWithDefault(uiScheduler, Unit)
}

/**
 * Convert [Completable] to [Result]
 */
fun <T : Any> Completable.maybeToResultWithDefault(uiScheduler: Scheduler, defaultValue: T): Observable<Result<T>> {
    // toSingleDefault emits defaultValue once the Completable completes, so the success item holds
    // that value.
    return toSingleDefault(defaultValue)
        .singleToResult(uiScheduler)
}

/**
 * Convert [Observable] to [Result]
 */
fun <T : Any> Observable<T>.observableToResult(uiScheduler: Scheduler): Observable<Result<T>> {
    // startWith puts loading ahead of every upstream item, and observeOn comes last so loading,
    // success and failure are all delivered on uiScheduler.
    return this.compose { mappedObservable ->
        mappedObservable.map { Result.success(it) }
            .onErrorReturn {
                // The error is logged and becomes a final failure item, so subscribers see normal
                // completion instead of onError.
                Logger2.logThrowable(it)
                Result.failure(it)
            }
            .startWith(Result.loading())
            .observeOn(uiScheduler)
    }
}

/**
 * Convert [Single] to [Result]
 */
fun <T : Any> Single<T>.singleToResult(uiScheduler: Scheduler): Observable<Result<T>> {
    return this.toObservable()
        .observableToResult(uiScheduler)
}
