/*
 * Lambda adapter that calls the observer only for non-null values.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle

class ObserveNonNullLambda<T : Any>(private val observer: (T) -> Unit) : (T?) -> Unit {
    override fun invoke(value: T?) {
        if (value != null) observer(value)
    }
}
