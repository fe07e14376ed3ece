/*
 * Builds header objects for SNS API requests from user and push preferences. The Accept and
 * User-Agent headers are created once and the same instance is returned on each call. The
 * authorization and push device id headers are rebuilt from preferences every time and come back
 * null when the stored value is empty. The hashed device id header is derived from a push device
 * id header, so that one must be created first.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns

import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader.AcceptHeader
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader.AuthorizationHeader
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader.CryptoPushDeviceIdHeader
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader.PushDeviceIdHeader
import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader.UserAgentHeader
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import javax.inject.Inject

class SNSApiRequestHeaderCreator @Inject constructor(
  private val pushPreferences: PushPreferences,
  private val sha512: SHA512StringGenerator,
  private val userPreferences: UserPreferences
) {

  /**
   * Created on first access and reused for every request.
   */
  private val accept: AcceptHeader.JsonAcceptHeader by lazy { AcceptHeader.JsonAcceptHeader() }

  private val userAgent: UserAgentHeader by lazy { UserAgentHeader() }

  fun provideAcceptHeader(): AcceptHeader.JsonAcceptHeader = accept

  /**
   * Reads authKey on each call, so a token stored or cleared later affects the next request. An
   * empty string yields null, and no header is added.
   */
  fun createUserTokenHeader(): AuthorizationHeader? {
    val userTokenString = userPreferences.authKey
    if (userTokenString.isNotEmpty()) {
      return AuthorizationHeader(userTokenString)
    }

    return null
  }

  /**
   * Hashes the plain header's value with the injected SHA-512 generator, so a given device id
   * always produces the same hashed header.
   */
  fun createHashedDeviceIdHeader(pushDeviceId: PushDeviceIdHeader): CryptoPushDeviceIdHeader {
    return CryptoPushDeviceIdHeader(sha512.hash(pushDeviceId.value))
  }

  fun createPushDeviceIdHeader(): PushDeviceIdHeader? {
    val pushDeviceId = pushPreferences.pushDeviceId
    // An empty push device id yields null, which makes the interceptor skip both push headers.
    if (pushDeviceId.isEmpty) {
      return null
    }

    return PushDeviceIdHeader(pushDeviceId.value)
  }
  
  fun provideUserAgentHeader(): UserAgentHeader = userAgent

}
