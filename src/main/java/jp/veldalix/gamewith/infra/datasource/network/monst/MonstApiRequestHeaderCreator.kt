/*
 * Supplies the JSON Accept header and the User-Agent header. Each is built once on first request
 * through lazy, and that same instance is returned on every later call.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst

import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader
import javax.inject.Inject

class MonstApiRequestHeaderCreator @Inject constructor() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent callers still create only one header
     * object.
     */
    private val acceptHeader = lazy { HttpRequestHeader.AcceptHeader.JsonAcceptHeader() }
    private fun resolveAcceptHeader(): HttpRequestHeader.AcceptHeader.JsonAcceptHeader = acceptHeader.value

    private val userAgent = lazy { HttpRequestHeader.UserAgentHeader() }
    private fun resolveUserAgent(): HttpRequestHeader.UserAgentHeader = userAgent.value

    fun getAcceptHeader(): HttpRequestHeader.AcceptHeader.JsonAcceptHeader = resolveAcceptHeader()

    fun getUserAgent(): HttpRequestHeader.UserAgentHeader = resolveUserAgent()
}
