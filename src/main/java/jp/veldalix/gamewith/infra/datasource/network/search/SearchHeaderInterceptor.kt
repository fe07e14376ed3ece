/*
 * OkHttp interceptor that adds the header from creator.emptyHeader() to each request, builds the
 * request through New Relic instrumentation, and then proceeds.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * @property creator リクエスト時のヘッダ付与に共通する情報を生成するクラス
 */
class SearchHeaderInterceptor @Inject constructor(private val creator: SearchHeaderCreator) : Interceptor {

  /**
   * addHeader appends and does not replace an existing header of the same name. The creator is
   * asked again on every request.
   */
  override fun intercept(chain: Interceptor.Chain): Response =
      chain.request().newBuilder()
          .also { builder -> with(creator.emptyHeader()) { builder.addHeader(key, value) } }
          .let { OkHttp3Instrumentation.build(it) }
          .let { chain.proceed(it) }
}
