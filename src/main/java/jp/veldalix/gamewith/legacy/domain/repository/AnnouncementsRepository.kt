/*
 * Declares one blocking fetch that returns announcement detail as a single non-null entity.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity

interface AnnouncementsRepository {
    fun fetchAnnouncementsDetail(): AnnouncementsDetailEntity
}
