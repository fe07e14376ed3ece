/*
 * Retrofit interface for the SNS notification endpoints: a list of notifications for one category
 * and the count of new unread ones.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification

import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NewUnreadCountEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API for Notification in SNS.
 */
interface NotificationApi {

    /**
     * category_id goes in the query string. Unlike the unread count, this response is not wrapped
     * in ApiEntity.
     */
    @GET("/api/v1/app/notification/list")
    fun getNotificationList(@Query("category_id") categoryId: Int): Single<NotificationListApiEntity>

    /**
     * This is the only call in this interface marked RequireAuthKey.
     */
    @RequireAuthKey
    @GET("/api/v1/app/notification/new_unread_count")
    fun getNewUnreadCount(): Single<ApiEntity<NewUnreadCountEntity>>
}
