/*
 * Counts whole seconds with an RxJava interval and runs a callback when the count reaches a
 * target. start builds the consumer, resets the state and subscribes. pause disposes the current
 * subscription and marks it paused. resume starts a new interval that feeds the same counter and
 * consumer, so the count carries over.
 */
package jp.veldalix.gamewith.internal

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import io.reactivex.Observable

class TickHandler {
    private val counter = AtomicLong(0)
    private var subscription: Disposable? = null
    private var paused = false

    /**
     * Set only in start, and resume uses it only after pause has set paused, which needs a
     * subscription from start.
     */
    private lateinit var consumer: Consumer<Long>

    fun start(targetNumber: Long = 10, onFinished: () -> Unit) {
        consumer = Consumer {
            // The first tick emits 0, so with the default target of 10 the callback runs on the
            // eleventh tick, about 11 seconds after start.
            if (it == targetNumber) {
                onFinished()

                subscription?.dispose()
            }
        }

        reset()

        subscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .map { counter.getAndIncrement() }
                .subscribe(consumer)
    }

    fun pause() {
        subscription?.run {
            if (!isDisposed) {
                dispose()

                paused = true
            }
        }
    }

    fun resume() {
        if (!paused) {
            return
        }

        paused = false

        // A new interval waits a full second before its first tick, so any part of a second that
        // passed before pause is lost.
        subscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .map { counter.getAndIncrement() }
                .subscribe(consumer)
    }

    fun reset() {
        counter.set(0)

        paused = false

        subscription?.dispose()
    }

    companion object
}
