/*
 * Forwards notification requests to the SNS API and the Firebase Storage API. Wrapped responses
 * are unwrapped so that callers receive the payload directly.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification

import javax.inject.Inject

class NotificationNetworkDataSource @Inject constructor(
    private val api: NotificationApi,
    // region Google Cloud Storage
    private val firebaseStorageNotificationApi: FirebaseStorageNotificationApi
    // endregion Google Cloud Storage
) {

    /**
     * The list response is returned unchanged because it has no ApiEntity wrapper.
     */
    fun getNotificationList(categoryId: Int) = api.getNotificationList(categoryId = categoryId)
    /**
     * map pulls result out of the ApiEntity wrapper.
     */
    fun getSnsNewUnreadCount() = api.getNewUnreadCount().map { it.result }

    /**
     * The same unwrapping applied to the Storage announcement file.
     */
    fun getFirebaseStorageAnnouncementNotifications() =
            firebaseStorageNotificationApi.getAnnouncementNotifications().map { it.result }
}
