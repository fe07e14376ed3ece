/*
 * Models HTTP request headers as key/value pairs behind one interface, so callers can attach any
 * mix of them by reading key and value alone. Accept and User-Agent build their own value; the
 * authorization and push-device-id headers take their value from the constructor and fix only the
 * header name.
 */
package jp.veldalix.gamewith.infra.datasource.network

import android.os.Build

interface HttpRequestHeader {
    val key: String
    val value: String

    /**
     * Sealed with a private constructor, so only the subclasses nested here can extend it, which
     * leaves JsonAcceptHeader as the one Accept variant.
     */
    sealed class AcceptHeader private constructor() : HttpRequestHeader {
        override val key: String = "Accept"

        class JsonAcceptHeader : AcceptHeader() {
            override val value: String = "application/json"
        }
    }

    class AuthorizationHeader(override val value: String) : HttpRequestHeader {
        override val key: String = "X-GameWith-App-Authorization-Key"

        companion object
    }

    class UserAgentHeader : HttpRequestHeader {
        override val key: String = "User-Agent"
        /**
         * Built once per instance, e.g. "AndroidGameWith/jp.veldalix.gamewith (2.9.66; OS Version
         * 13)".
         */
        override val value: String = "%s (%s; OS Version %s)".format("AndroidGameWith/jp.veldalix.gamewith", "2.9.66", Build.VERSION.RELEASE)
    }

    class PushDeviceIdHeader(override val value: String) : HttpRequestHeader {
        override val key: String = "X-GameWith-App-Push-Device-Id"

        companion object
    }

    class CryptoPushDeviceIdHeader(override val value: String) : HttpRequestHeader {
        override val key: String = "X-GameWith-App-Crypto-Push-Device-Id"

        companion object
    }
}
