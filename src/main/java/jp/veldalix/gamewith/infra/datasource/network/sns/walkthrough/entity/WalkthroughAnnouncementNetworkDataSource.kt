package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import v4.g_2

class WalkthroughAnnouncementNetworkDataSource(
    private val api: WalkthroughApi
) {

    /**
     * Ids are sent as one comma-joined value, e.g. {"1", "2"} becomes "1,2"; a null lastUpdatedAt
     * is passed through unchanged.
     */
    fun getWalkthroughAnnouncements(gameIds: Set<String>, lastUpdatedAt: Long?): g_2<WalkthroughAnnouncementsEntity> {
        return api.getAnnouncements(gameIds.joinToString(","), lastUpdatedAt).r { it.result }
    }

}
