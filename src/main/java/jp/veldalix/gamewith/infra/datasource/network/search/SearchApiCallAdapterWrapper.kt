/*
 * Call adapter that forwards responseType and adapt to the wrapped RxJava adapter, then adds error
 * mapping to the result. Single and Completable get onErrorResumeNext: an HttpException is
 * replaced by a SearchApiException holding the parsed error body, and other throwables pass
 * through unchanged. Any other adapted type is returned untouched, with no mapping.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import jp.veldalix.gamewith.infra.datasource.network.search.entity.ErrorsEntity
import jp.veldalix.gamewith.internal.Logger2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

/**
 * ゲーム攻略検索API用のCallAdapterのwrapper
 * このwrapperによってRxJavaのエラーを変換している
 *
 * @property wrapped 内部で利用しているRxjavaのCallAdapter
 * @property moshi エラーボディの変換に使うMoshi
 *
 * @see SearchApiCallAdapterFactory #get
 */
internal class SearchApiCallAdapterWrapper(private val wrapped: CallAdapter<Any, Any>,
                                           private val moshi: Moshi) : CallAdapter<Any, Any> {

  /**
   * Forwarding keeps body conversion identical to what the wrapped adapter expects.
   */
  override fun responseType(): Type =
      wrapped.responseType()

  /**
   * The wrapped adapter must run first; the mapping is attached to the stream it returns.
   */
  override fun adapt(call: Call<Any>): Any =
      wrapped.adapt(call)
          .also { Logger2.verbose("### adapted to wrapper adapter. adapted object:$it") }
          .let {
            when (it) {
              is Single<*> -> @Suppress("UNCHECKED_CAST") (it as Single<Any?>)
                  .onErrorResumeNext { e1 -> Single.error(mapError(e1)) }
              is Completable -> it
                  .onErrorResumeNext { e1 -> Completable.error(mapError(e1)) }
              else -> {
                // For example, an Observable or Maybe return type reaches callers with the raw
                // HttpException.
                Logger2.info("unsupported is adapted object:$it")
                it
              }
            }
          }

  /**
   * ゲーム攻略検索APIのエラーレスポンスを[SearchApiException]に変換する
   *
   * @param error wrapperに渡ってきたエラー
   */
  private fun mapError(error: Throwable): Throwable =
      if (error is HttpException) toSearchApiException(error) else error

  /**
   * ゲーム攻略検索APIにおけるerrorInfoが付加されたファイルを変換してSearchApiExceptionに置き換える
   * [HttpException] からは具体的なユーザ起因エラー情報を取得できないため、
   * エラーボディをmoshiで変換することで具体的なエラー情報を取得する
   *
   * @param httpError （通信において変換前の）httpのエラー情報
   */
  private fun toSearchApiException(httpError: HttpException): SearchApiException =
      moshi.adapter(ErrorsEntity::class.java)
          .let { adapter ->
            val response = httpError.response()
            // Either the response or its error body can be null; reading from the source consumes
            // the body.
            val bodySource = response?.errorBody()?.source()
            // Parsing is attempted only when both exist; otherwise errors stays null.
            val entity = if (response != null && bodySource != null) {
              // If the body is empty or not valid JSON, SearchApiException is still returned, with
              // errors left null.
              try {
                // A body that is the literal JSON null also yields a null entity.
                adapter.fromJson(bodySource)
              } catch (e: IOException) {
                null
              } catch (e: JsonDataException) {
                null
              }
            } else {
              null
            }
            // For example, a body with two error entries gives two SearchApiError objects in the
            // same order. The HttpException is always kept as the cause.
            SearchApiException(httpError, entity?.let { SearchErrorMapper.toErrors(it) })
          }
}
