/*
 * Builds OkHttp Headers from lines taken off a buffered source until it meets an empty line, with
 * one budget shared across every line; the suppression lets the file use Kotlin-internal members
 * such as addLenient.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http

import okhttp3.Headers
import okio.BufferedSource

internal class HeaderReader(
    private val source: BufferedSource,
) {
    private var limit = HEADER_LIMIT_BYTES

    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        var line: String
        while (readLine().also { line = it }.isNotEmpty()) {
            headers.addLenient(line)
        }
        return headers.build()
    }

    fun readLine(): String {
        val line = source.w(limit)
        // The budget is cumulative, so it caps the whole header block rather than each line.
        limit -= line.length.toLong()
        return line
    }

    private companion object {
        /**
         * Upper bound on the total number of bytes read for headers (256 KB).
         */
        const val HEADER_LIMIT_BYTES = 256 * 1024L
    }
}
