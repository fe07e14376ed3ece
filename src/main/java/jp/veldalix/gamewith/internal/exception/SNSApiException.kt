/*
 * Runtime exception that pairs a structured API error with the request that produced it, if known;
 * its message joins the error text and the URL.
 */
package jp.veldalix.gamewith.internal.exception

/**
 * With no request, the message ends in the text null.
 */
class SNSApiException(val error: SNSApiError, val request: ApiRequest?): RuntimeException("$error ${request?.url}") {
    data class SNSApiError(
            val message: String,
            val type: String,
            val code: Int,
            val httpStatusCode: Int,
    ) {
        companion object {
            /**
             * Placeholder with empty strings and zero codes.
             */
            val EMPTY = SNSApiError("", "", 0, 0)
        }
    }

    data class ApiRequest(
            val url: String,
            val method: String,
            val requestHeaders: Map<*, *>
    )
}
