package jp.veldalix.gamewith.internal.extensions.io.reactivex

import app.scheduling.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Apply subscribeOn(io) and observeOn(mainThread)
 */
fun <T> Observable<T>.applyIoMain(): Observable<T> = this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
