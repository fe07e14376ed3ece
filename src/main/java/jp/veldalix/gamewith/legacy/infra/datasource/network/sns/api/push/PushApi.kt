/*
 * Declares the Retrofit endpoints for push notifications: registering a device token, updating a
 * device, changing the setting for one notification type and listing settings grouped by category.
 * Every call returns an RxJava Observable, so a request is sent only when something subscribes.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.RequirePushDeviceId
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ApiResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

import io.reactivex.Observable

interface PushApi {
    /**
     * The two values go as form fields, and Retrofit writes the Boolean as the text true or false.
     */
    @RequirePushDeviceId
    @FormUrlEncoded
    @POST("/api/v1/app/push/device/setting/update")
    fun updatePushNotificationSetting(
        @Field("push_notification_type") pushNotificationType: String,
        @Field("is_enabled") isEnable: Boolean
    ): Observable<PushSettingUpdateEntity>

    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/push/device/register")
    fun registerDevice(
        @Field("device_token") deviceToken: String,
        @Field("push_notification_platform") pushNotificationPlatform: String
    ): Observable<DeviceRegisterEntity>

    /**
     * Both tokens travel as request headers, not form fields, so this POST has no body, and the
     * result comes wrapped in ApiResult.
     */
    @RequirePushDeviceId
    @POST("/api/v1/app/push/device/update")
    fun updateDevice(
        @Header("X-GameWith-App-Device-Token") deviceToken: String,
        @Header("X-GameWith-App-Crypto-Device-Token") cryptoDeviceToken: String
    ): Observable<ApiResult<PushDeviceUpdateApiEntity>>

    /**
     * Returns Observable, unlike the plain Call used by OgpApi.
     */
    @RequireAuthKey
    @GET("/api/v1/app/push/device/setting/categorized_list")
    fun getCategorizedPushSettings(): Observable<PushSettingsResultEntity>
}
