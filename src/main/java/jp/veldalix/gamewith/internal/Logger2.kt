/*
 * Sends error messages and throwables to Android's error log, tagged with the calling file and
 * method, while verbose and info calls are accepted and discarded.
 */
package jp.veldalix.gamewith.internal

import android.util.Log

object Logger2 {
    // Intentionally writes nothing.
    @JvmStatic
    fun verbose(msg: String) {
    }

    // Intentionally writes nothing.
    @JvmStatic
    fun info(msg: String) {
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e(callerTag(), msg)
    }

    @JvmStatic
    fun logThrowable(e: Throwable) {
        Log.e(callerTag(), e.message, e)
    }

    private fun callerTag(): String {
        // Frame 2 skips callerTag and the logging method to reach its direct caller, giving a tag
        // such as Foo.kt#load.
        val stackTrace = Throwable().stackTrace

        return StringBuffer()
                .append(stackTrace[2].fileName)
                .append("#")
                .append(stackTrace[2].methodName)
                .toString()
    }
}
