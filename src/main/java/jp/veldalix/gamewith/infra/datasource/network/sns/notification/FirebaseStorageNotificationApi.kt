/*
 * Retrofit interface that fetches announcement notifications from a JSON file in Firebase Storage,
 * wrapped in ApiEntity.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification

import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.FirebaseStorageAnnouncementNotificationsEntity
import retrofit2.http.GET

/**
 * API for Notification in Google Cloud Storage.
 */
interface FirebaseStorageNotificationApi {
    /**
     * The path has no leading slash, so it resolves against the base URL. %2F is an encoded slash
     * inside the object name, and alt=media returns the file content instead of its metadata.
     */
    @GET("v0/b/gamewith-app/o/api%2Fannouncement_notifications.json?alt=media")
    fun getAnnouncementNotifications(): Single<ApiEntity<FirebaseStorageAnnouncementNotificationsEntity>>
}
