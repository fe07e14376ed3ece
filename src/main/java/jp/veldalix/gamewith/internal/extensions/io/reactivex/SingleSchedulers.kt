package jp.veldalix.gamewith.internal.extensions.io.reactivex

import app.scheduling.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Apply subscribeOn(io) and observeOn(mainThread)
 */
fun <T> Single<T>.applyIoMain(): Single<T> = this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
