/*
 * Lets a Disposable register itself with Bus under the given subscriber.
 */
package jp.veldalix.gamewith.internal.bus

import io.reactivex.disposables.Disposable

fun Disposable.addToBus(subscriber: Any){
    return Bus.register(subscriber, this)
}
