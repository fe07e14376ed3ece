/*
 * Adds headers to each outgoing OkHttp request, all obtained from the injected
 * SNSApiRequestHeaderCreator. An auth key is added unless the Retrofit method is annotated
 * @NoAuthKey, and push-device headers are added only when it carries @RequirePushDeviceId. The
 * headers from createAcceptHeader and createUserAgentHeader are always added. The annotations are
 * read from the Invocation tag that Retrofit attaches to the requests it builds, so an untagged
 * request can still get the auth key but never the push-device headers. The rebuilt request goes
 * through New Relic's OkHttp3Instrumentation before proceeding.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import javax.inject.Inject

class SNSApiRequestInterceptor @Inject constructor(private val headerCreator: SNSApiRequestHeaderCreator) : Interceptor {
    private fun addAuthorizationHeader(builder: Request.Builder) {
        val header = headerCreator.createAcceptHeader()
        builder.addHeader(header.key, header.value)
    }

    private fun addOptionalAuthKeyHeader(builder: Request.Builder, request: Request) {
        // Endpoints annotated with @NoAuthKey are sent without the auth key header.
        val noAuthKey = request.tag(Invocation::class.java)?.method()?.getAnnotation(NoAuthKey::class.java)
        if (noAuthKey != null) return
        // When the creator returns null, no auth key header is sent.
        val header = headerCreator.createAuthHeader() ?: return
        builder.addHeader(header.key, header.value)
    }

    private fun addPushDeviceIdHeaders(builder: Request.Builder, request: Request) {
        // Only the annotation's presence matters; nothing is read from it.
        request.tag(Invocation::class.java)?.method()?.getAnnotation(RequirePushDeviceId::class.java) ?: return

        // The second header is derived from the first, so both are added or neither is.
        val header1 = headerCreator.createPushDeviceId() ?: return
        val header2 = headerCreator.createPushDeviceHeader(header1)

        builder.addHeader(header1.key, header1.value)
        builder.addHeader(header2.key, header2.value)
    }

    private fun addAppVersionHeader(builder: Request.Builder) {
        val header = headerCreator.createUserAgentHeader()
        builder.addHeader(header.key, header.value)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // addHeader appends, so a header of the same name already on the request is kept, not
        // replaced.
        addOptionalAuthKeyHeader(builder, request)
        addPushDeviceIdHeaders(builder, request)
        addAuthorizationHeader(builder)
        addAppVersionHeader(builder)

        // From here on, the chain sees this rebuilt request instead of the original.
        val newRequest = OkHttp3Instrumentation.build(builder)
        return chain.proceed(newRequest)
    }
}
