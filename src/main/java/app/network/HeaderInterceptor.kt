/*
 * Adds a JSON Accept header and a User-Agent header, both taken from HttpRequestHeader, to each
 * outgoing OkHttp request. The copy is built through New Relic's OkHttp3Instrumentation before the
 * chain proceeds.
 */
package app.network

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import javax.inject.Inject

class HeaderInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder = chain.request().newBuilder()
        val acceptHeader = HttpRequestHeader.AcceptHeader.JsonAcceptHeader()
        // addHeader appends rather than replaces, so a request that already has these headers
        // carries both values.
        request.addHeader(acceptHeader.key, acceptHeader.value)
        val userAgentHeader = HttpRequestHeader.UserAgentHeader()
        request.addHeader(userAgentHeader.key, userAgentHeader.value)
        val built = OkHttp3Instrumentation.build(request)
        return chain.proceed(built)
    }
}
