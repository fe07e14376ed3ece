/*
 * Retrofit endpoint for announcements.json, resolved against the Retrofit base URL; the returned
 * Call runs only when executed or enqueued.
 */
package jp.veldalix.gamewith.infra.datasource.network.announcements

import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsEntity
import retrofit2.Call
import retrofit2.http.GET

interface AnnouncementsApi {
    @GET("announcements.json")
    fun getAnnouncements(): Call<AnnouncementsEntity>
}
