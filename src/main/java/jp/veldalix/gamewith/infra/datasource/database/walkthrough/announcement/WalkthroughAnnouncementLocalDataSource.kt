/*
 * Room data-access interface for walkthrough announcements: every call but filterAnnouncements
 * takes one Int id or one announcement, and filterAnnouncements takes an id list and returns a
 * list directly.
 */
package jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement

import androidx.room.Dao
import melrerex.WalkthroughAnnouncement

@Dao
interface WalkthroughAnnouncementLocalDataSource {

    // 指定した id のお知らせを削除します
    fun deleteAnnouncementById(id: Int)

    // 指定したお知らせを登録します
    fun insertAnnouncement(announcement: WalkthroughAnnouncement)

    fun filterAnnouncements(ids: List<Int>): List<WalkthroughAnnouncement>

    // 既読にする
    fun markAnnouncementAsRead(id: Int)
}
