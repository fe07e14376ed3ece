/*
 * Relays any posted object through one serialized PublishSubject to streams filtered by type.
 * Callers subscribe through toObservable or flowable and hand the Disposable to register or
 * addToBus. Later, unregister disposes all of that subscriber's subscriptions at once. A
 * PublishSubject does not replay, so events posted before a subscription are never seen by it.
 */
package jp.veldalix.gamewith.internal.bus

import android.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

// Event bus that keeps the disposables of each subscriber together.
object Bus {
    private val TAG = this.javaClass.simpleName!!
    /**
     * Keys are looked up by the subscriber's equals and hashCode, and each key gets one
     * CompositeDisposable.
     */
    private val compositeDisposableMap by lazy { HashMap<Any, CompositeDisposable>() }

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    val subject : Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun register(subscriber: Any, disposable: Disposable) {
        var compositeDisp: CompositeDisposable? = compositeDisposableMap[subscriber]
        if (compositeDisp == null)
            compositeDisp = CompositeDisposable()

        compositeDisp.add(disposable)
        compositeDisposableMap[subscriber] = compositeDisp
    }

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun send(event: Any) = post(event)

    inline fun <reified T : Any> toObservable(): Observable<T> = subject.ofType(T::class.java)

    inline fun <reified T : Any> flowable(): Flowable<T> =
        subject.toFlowable(BackpressureStrategy.BUFFER).ofType(T::class.java)

    fun unregister(subscriber: Any) {
        val compDisp: CompositeDisposable? = compositeDisposableMap[subscriber]
        if (compDisp == null) {
            Log.w(TAG, "Trying to unregister subscriber that wasn't registered")
            return
        }
        // clear disposes every tracked subscription, and removing the entry lets a later register
        // start a fresh container.
        compDisp.clear()
        compositeDisposableMap.remove(subscriber)
    }
}
