/*
 * Combines two asynchronous fetches, announcements and the user profile, with synchronous getters
 * and setters. The getters cover icon ids, a launch URL, the locale and the user agent. The
 * setters store the viewport size, a device token and credentials.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.splash

import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity

interface SplashUseCase {
    fun getAnnouncements(): Single<AnnouncementsDetailEntity>
    fun getSplashUserProfile(): Single<UserProfileEntity>
    fun getIconIds(): IntArray
    fun getLaunchUrl(): String
    fun getLocale(): String
    fun getUserAgent(): String
    fun setViewportSize(width: Int, height: Int)
    fun saveDeviceToken(token: String)
    fun saveCredentials(username: String, password: String)
}
