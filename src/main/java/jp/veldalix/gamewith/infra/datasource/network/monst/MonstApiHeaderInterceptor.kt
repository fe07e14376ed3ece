/*
 * Adds a User-Agent header and an Accept header, both taken from the injected
 * MonstApiRequestHeaderCreator, to every request. It then forwards the rebuilt request through the
 * OkHttp3Instrumentation builder.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

class MonstApiHeaderInterceptor @Inject constructor(private val header: MonstApiRequestHeaderCreator) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already carries either header
        // ends up with two values.
        val builder = chain.request().newBuilder()

        // User-Agent
        builder.addHeader(header.getUserAgent().key,
            header.getUserAgent().value)

        // Accept header
        builder.addHeader(header.getAcceptHeader().key,
            header.getAcceptHeader().value)

        return chain.proceed(OkHttp3Instrumentation.build(builder)) // Use instrumentation
    }

}
