/*
 * Retrofit call adapter factory that lets RxJava2CallAdapterFactory build each adapter, then wraps
 * the result in SearchApiCallAdapterWrapper with the injected Moshi. This lets failed HTTP calls
 * surface as SearchApiException.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import javax.inject.Inject

/**
 * ゲーム攻略検索API用のCallAdapterFactoryのwrapper
 *
 * @property moshi エラーボディの変換に使うMoshiインスタンス
 */
class SearchApiCallAdapterFactory @Inject constructor(private val moshi: Moshi) : CallAdapter.Factory() {

  /**
   * Created once per factory and reused for every get call.
   */
  private val rxJavaAdapterFactory = RxJava2CallAdapterFactory.create()

  /**
   * Casting to CallAdapter<Any, Any> lets the wrapper forward values without knowing the concrete
   * response type.
   */
  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
      (rxJavaAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<*, *>)
          .let { adapter -> @Suppress("UNCHECKED_CAST") SearchApiCallAdapterWrapper(adapter as CallAdapter<Any, Any>, moshi)
          }
}
