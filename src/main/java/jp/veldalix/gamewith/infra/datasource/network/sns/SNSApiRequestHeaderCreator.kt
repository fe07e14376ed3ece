/*
 * Builds the HTTP headers for SNS API calls from stored preferences. The Accept and User-Agent
 * headers are created lazily, once per instance, and then reused. The authorization and
 * push-device-id headers are read anew on every call and come back null when the stored value is
 * empty. createPushDeviceHeader takes an id such as one from createPushDeviceId and sends its
 * SHA-512 hash rather than the raw value.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import javax.inject.Inject

class SNSApiRequestHeaderCreator @Inject constructor(
        private val pushPreferences: PushPreferences,
        private val sha512: SHA512StringGenerator,
        private val userPreferences: UserPreferences) {
    /**
     * lazy's default synchronized mode means concurrent first reads still build a single instance.
     */
    private val acceptHeaderLazy = lazy { HttpRequestHeader.AcceptHeader.JsonAcceptHeader() }
    private val userAgentHeaderLazy = lazy { HttpRequestHeader.UserAgentHeader() }

    private val accept: HttpRequestHeader.AcceptHeader.JsonAcceptHeader
        get() = acceptHeaderLazy.value
    private val userAgent: HttpRequestHeader.UserAgentHeader
        get() = userAgentHeaderLazy.value

    fun createAcceptHeader(): HttpRequestHeader.AcceptHeader.JsonAcceptHeader {
        return accept
    }

    fun createAuthHeader(): HttpRequestHeader.AuthorizationHeader? {
        // The key is read from preferences on each call, so a changed key is picked up by the next
        // call.
        val authKey = userPreferences.authKey
        return if (authKey.isNotEmpty()) {
            HttpRequestHeader.AuthorizationHeader(authKey)
        } else {
            null
        }
    }

    fun createPushDeviceHeader(pushDeviceId: HttpRequestHeader.PushDeviceIdHeader): HttpRequestHeader.CryptoPushDeviceIdHeader {
        return HttpRequestHeader.CryptoPushDeviceIdHeader(sha512.hash(pushDeviceId.value))
    }

    fun createPushDeviceId(): HttpRequestHeader.PushDeviceIdHeader? {
        val waitingPushDeviceId = pushPreferences.pushDeviceId
        return if (waitingPushDeviceId.isEmpty) {
            null
        } else {
            HttpRequestHeader.PushDeviceIdHeader(waitingPushDeviceId.value)
        }
    }

    fun createUserAgentHeader(): HttpRequestHeader.UserAgentHeader {
        return userAgent
    }
}
