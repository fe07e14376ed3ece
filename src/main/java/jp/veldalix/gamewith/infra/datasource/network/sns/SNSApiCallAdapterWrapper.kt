/*
 * Decorates a Retrofit CallAdapter so that RxJava Single and Completable results fail with
 * SNSApiException instead of a raw HttpException. adapt lets the wrapped adapter build the
 * reactive type, then attaches an error mapper; any other returned type passes through unchanged.
 * The mapper parses the HTTP error body with Moshi as ApiErrorEntity and collects the request's
 * URL, method and headers. It then passes the error to SnsErrorHandler and logs non-empty errors
 * to Crashlytics.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import app.api.SnsErrorHandler
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.exception.SNSApiException
import logging.CrashlyticsLogger
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

class SNSApiCallAdapterWrapper(
        private val wrapped: CallAdapter<Any, Any>,
        private val moshi: Moshi
) : CallAdapter<Any, Any> {

    override fun adapt(call: Call<Any>): Any {
       val o = wrapped.adapt(call)
       Logger2.verbose("adapted object:$o")
       return when (o) {
            is Single<*> -> {
                // The mapping runs only when the stream errors; successful emissions are
                // untouched.
                o.onErrorResumeNext {
                    Single.error(it.mapError())
                }
            }
            is Completable -> {
                o.onErrorResumeNext {
                    Completable.error(it.mapError())
                }
            }
            else -> {
                Logger2.info("unsupported:$o")
                o
            }
        }
    }

    override fun responseType(): Type {
        return wrapped.responseType()
    }

    private fun Throwable.mapError(): Throwable {
        // Only HttpException is rewritten; any other throwable, such as an IOException, is passed
        // on as it is.
        return when (this) {
            is HttpException -> buildApiException()
            else -> {
                this
            }
        }
    }

    private fun HttpException.buildApiException(): SNSApiException {
        // An unreadable or malformed error body yields null here instead of throwing, so the
        // result falls back to SNSApiError.EMPTY below.
        val apiErrorEntity = response()?.errorBody()?.let {
            try {
                moshi.adapter(ApiErrorEntity::class.java).fromJson(it.source())
            } catch (e: IOException) {
                null
            } catch (e: JsonDataException) {
                null
            }

        }
        val request = response()
                ?.raw()?.request
        val apiRequest = request?.run {
            SNSApiException.ApiRequest(
                    url = url.toString(),
                    method = method,
                    requestHeaders = headers.toMultimap()
            )
        }
        // response() cannot be null when apiErrorEntity is set, since the entity was parsed from
        // that response's body, so the !! inside holds.
        val apiError = if (apiErrorEntity != null) {
            SNSApiException.SNSApiError(
                    message = apiErrorEntity.error.message,
                    type = apiErrorEntity.error.type,
                    code = apiErrorEntity.error.code,
                    httpStatusCode = response()!!.code()
            )
        } else {
            SNSApiException.SNSApiError.EMPTY
        }
        SnsErrorHandler.handleError(apiError)
        return SNSApiException(apiError, apiRequest).apply {
            // EMPTY errors, where the body was absent or could not be parsed, still produce an
            // exception but are not sent to Crashlytics.
            if(apiError != SNSApiException.SNSApiError.EMPTY) {
                CrashlyticsLogger.logException(this)
            }
        }
    }
}
