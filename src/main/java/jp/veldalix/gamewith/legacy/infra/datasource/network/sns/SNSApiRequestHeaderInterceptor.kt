/*
 * Adds SNS API headers to each outgoing OkHttp request. intercept copies the request into a
 * builder and adds headers in order. The authorization header is added unless the Retrofit method
 * carries NoAuthKey. The push device id and its hash are added only when the method carries
 * RequirePushDeviceId and an id is stored. Accept and User-Agent are always added. The request is
 * then built through the New Relic OkHttp instrumentation and passed on.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import jp.veldalix.gamewith.infra.datasource.network.sns.NoAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.RequirePushDeviceId
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import javax.inject.Inject

class SNSApiRequestHeaderInterceptor @Inject constructor(private val header: SNSApiRequestHeaderCreator) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    val requestBuilder = request.newBuilder()
    addUserTokenHeader(requestBuilder, request)
    addPushDeviceIdHeaders(requestBuilder, request)
    addAcceptHeader(requestBuilder)
    addUserAgentHeader(requestBuilder)
    // The request is built with OkHttp3Instrumentation instead of requestBuilder.build(), so New
    // Relic's OkHttp instrumentation sees this request.
    return chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
  }

  private fun addAcceptHeader(requestBuilder: Request.Builder) {
    header.provideAcceptHeader().let {
      // addHeader appends rather than replaces, so an Accept header already on the request stays
      // alongside this one.
      requestBuilder.addHeader(it.key, it.value)
    }
  }

  private fun addUserTokenHeader(requestBuilder: Request.Builder, request: Request) {
    // Retrofit tags each request with an Invocation holding the service method. A request without
    // that tag gets null here, passes the check and still receives the token.
    val invocation = request.tag(Invocation::class.java)
    val annotations = invocation?.method()?.getAnnotation(NoAuthKey::class.java)
    // NoAuthKey on the service method turns off the authorization header for that call.
    if (annotations != null) {
      return
    }

    header.createUserTokenHeader()?.let {
      requestBuilder.addHeader(it.key, it.value)
    }
  }
  private fun addUserAgentHeader(requestBuilder: Request.Builder) {
    header.provideUserAgentHeader().let {
      requestBuilder.addHeader(it.key, it.value)
    }
  }

  private fun addPushDeviceIdHeaders(requestBuilder: Request.Builder, request: Request) {
    val invocation = request.tag(Invocation::class.java)
    val annotations = invocation?.method()?.getAnnotation(RequirePushDeviceId::class.java)
    // Push headers are opt-in: a method without RequirePushDeviceId, or a request with no
    // Invocation tag, gets neither header.
    if (annotations == null) {
      return
    }

    val requestPushDeviceIdHeader = header.createPushDeviceIdHeader()
    if (requestPushDeviceIdHeader == null) {
      return
    }

    // The hash is derived from the same header object that is sent below, so the plain and hashed
    // values always describe one device id.
    val requestCryptoPushDeviceIdHeader = header.createHashedDeviceIdHeader(requestPushDeviceIdHeader)

    // Both push headers are added together or not at all.
    requestBuilder.addHeader(requestPushDeviceIdHeader.key, requestPushDeviceIdHeader.value)
    requestBuilder.addHeader(requestCryptoPushDeviceIdHeader.key, requestCryptoPushDeviceIdHeader.value)
  }
}
