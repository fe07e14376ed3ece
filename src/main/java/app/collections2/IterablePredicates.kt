package app.collections2

@JvmName("anyMatch")
inline fun <T> Iterable<T>?.anyMatch(predicate: (T) -> Boolean): Boolean {
    // This stays false for a null receiver or an empty iterable.
    var result = false

    this?.any {
        if (predicate(it)) {
            // The first match decides; a null element counts as no match
            result = it != null
            return@any result
        }
        return@any false
    }

    return result
}
