/*
 * Adds only a User-Agent header to each outgoing request, then sends it on through the
 * instrumentation builder. The header is built lazily once per interceptor instance, with no
 * injected creator and no Accept header.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader
import okhttp3.Interceptor
import okhttp3.Response

class MonstForLineApiRequestHeaderInterceptor: Interceptor {
    private val userAgent = lazy { HttpRequestHeader.UserAgentHeader() }
    private fun getUserAgent(): HttpRequestHeader.UserAgentHeader = userAgent.value

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // The key and the value both come from the same lazily cached instance.
        builder.addHeader(getUserAgent().key, getUserAgent().value)

        return chain.proceed(OkHttp3Instrumentation.build(builder)) // Use instrumentation
    }
}
