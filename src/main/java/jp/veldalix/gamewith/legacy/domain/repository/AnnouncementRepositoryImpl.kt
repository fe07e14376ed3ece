/*
 * Picks at most one announcement to show from the server list, skipping any whose ID is already
 * recorded as shown and any that fail their own validity check. Every other outcome yields a
 * default-constructed entity, so callers always get an object rather than null: no network, an
 * unsuccessful response, an empty body, no eligible item, or a thrown exception. Shown IDs are
 * kept in shared app config, so a non-permanent announcement is returned only once across calls.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import jp.veldalix.gamewith.infra.datasource.network.announcements.AnnouncementsApi
import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppAnnouncementIds
import util.AutoPlayPreference
import javax.inject.Inject

class AnnouncementRepositoryImpl @Inject constructor(
        private val context: Context,
        private val announcementsApi: AnnouncementsApi
) : AnnouncementsRepository {

    /**
     * お知らせの取得
     *
     * @return お知らせ詳細
     */
    override fun fetchAnnouncementsDetail(): AnnouncementsDetailEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return AnnouncementsDetailEntity()
        }

        return try {
            // execute() runs the request synchronously and blocks the calling thread; any network
            // or parsing exception jumps to the catch below.
            val response = announcementsApi.getAnnouncements().execute()
            if (response.isSuccessful) {
                val announcementsEntity = response.body() ?: return AnnouncementsDetailEntity()
                for (announcementsDetailEntity in announcementsEntity.announcements) {

                    // すでに表示済みだったらスキップ
                    if (AppAnnouncementIds.containsId(announcementsDetailEntity.id)) {
                        continue
                    }

                    // 有効でないお知らせはスキップ
                    if (!announcementsDetailEntity.isValidAnnouncement()) {
                        continue
                    }
                    // Permanent announcements are never added to the ID set, so the same one can
                    // be returned on every call while it stays valid.
                    if (!announcementsDetailEntity.permanent) {
                        // 恒久的なお知らせ以外は表示済みとして記憶しておく
                        AppAnnouncementIds.addId(announcementsDetailEntity.id)
                    }
                    // The first eligible entry in server order wins; later eligible entries wait
                    // for a later call.
                    return announcementsDetailEntity
                }
            }
            AnnouncementsDetailEntity()
        } catch (e: Exception) {
            // This path logs the exception; the caller still only sees an empty entity.
            Logger2.logThrowable(e)
            AnnouncementsDetailEntity()
        }

    }
}
