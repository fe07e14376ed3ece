/*
 * Declares push notification operations that each return an Observable: listing the categorized
 * settings, updating one notification type, loading one setting by type, and registering or
 * updating a device token to obtain a device id.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingUpdateEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsResultEntity
import app.push2.PushDeviceId
import app.push2.PushDeviceToken
import io.reactivex.Observable

interface PushRepository {
    fun fetchPushSettingsCategories(): Observable<PushSettingsResultEntity>

    /**
     * push申請に更新かける
     */
    fun updatePushCategory(notificationType: String, enable: Boolean): Observable<PushSettingUpdateEntity>

    /**
     * Both device methods map a token to a PushDeviceId.
     */
    fun updateDevice(pushDeviceToken: PushDeviceToken): Observable<PushDeviceId>

    fun loadPushSetting(type: Const.NotifyType): Observable<PushSettingsEntity>

    fun registerPushDeviceToken(pushDeviceToken: PushDeviceToken): Observable<PushDeviceId>

}
