/*
 * Implements PushRepository on top of PushApi, returning Observables that are subscribed on the io
 * scheduler. Device registration and device update both turn the API result into a PushDeviceId,
 * and the update also sends a hash of the token. loadPushSetting goes through
 * fetchPushSettingsIfLoggedIn, so a logged-out user gets an empty stream that completes without a
 * value, not an error.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import app.scheduling.Schedulers
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingUpdateEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsResultEntity
import app.push2.PushDeviceId
import app.push2.PushDeviceToken
import io.reactivex.Observable
import javax.inject.Inject

class PushRepositoryImpl @Inject constructor(
    private val userPreferences: UserPreferences,
    private val sha512: SHA512StringGenerator,
    private val pushApi: PushApi
) : PushRepository {

    override fun updatePushCategory(notificationType: String, enable: Boolean): Observable<PushSettingUpdateEntity> {
        return pushApi.updatePushNotificationSetting(notificationType, enable)
            .subscribeOn(Schedulers.io())
    }

    override fun updateDevice(pushDeviceToken: PushDeviceToken): Observable<PushDeviceId> {
        // The hash is computed as soon as updateDevice is called, not on subscription, and it is
        // sent alongside the raw token.
        val hash = sha512.hash(pushDeviceToken.value)
        return pushApi.updateDevice(pushDeviceToken.value, hash)
            .subscribeOn(Schedulers.io())
            .map { result -> PushDeviceId.of(result.result.pushDeviceId) }
    }

    override fun loadPushSetting(type: Const.NotifyType): Observable<PushSettingsEntity> {
        // Scans every category's settings for an entry whose push_notification_type equals
        // type.type.
        return fetchPushSettingsIfLoggedIn()
            .map { result ->
                var foundType: PushSettingsEntity? = null
                for (category in result.result.push_notification_settings) {
                    for (settings in category.settings) {
                        if (settings.push_notification_type == type.type) {
                            foundType = settings
                            // break leaves only the inner loop and the outer loop keeps going, so
                            // a match in a later category overwrites an earlier one and the last
                            // match wins.
                            break
                        }
                    }
                }
                if (foundType != null) {
                    foundType
                } else {
                    // Throwing inside map turns a missing type into an onError on the returned
                    // Observable.
                    throw IllegalStateException("not found push setting:" + type.type)
                }
            }
    }

    override fun fetchPushSettingsCategories(): Observable<PushSettingsResultEntity> {
        return pushApi.getCategorizedPushSettings()
            .subscribeOn(Schedulers.io())
    }

    override fun registerPushDeviceToken(pushDeviceToken: PushDeviceToken): Observable<PushDeviceId> {
        // Registers the token with the fixed provider value fcm.
        return pushApi.registerDevice(pushDeviceToken.value, "fcm")
            .subscribeOn(Schedulers.io())
            .map { result -> PushDeviceId.of(result.result.push_device_id) }
    }

    /**
     * Reads the login flag when the method is called, not when the stream is subscribed, and
     * fetches the settings only if the user is logged in.
     */
    fun fetchPushSettingsIfLoggedIn(): Observable<PushSettingsResultEntity> {
        return if (userPreferences.user.isLoggedIn) {
            fetchPushSettingsCategories()
        } else {
            // 未ログインの場合は何も流さない
            Observable.empty()
        }
    }
}
