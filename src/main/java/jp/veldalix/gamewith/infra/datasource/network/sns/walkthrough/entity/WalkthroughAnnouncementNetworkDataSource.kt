/*
 * Fetches walkthrough announcements for a set of game IDs, joining the IDs with commas into one
 * request argument and unwrapping the response's result field.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import io.reactivex.Single
import javax.inject.Inject

class WalkthroughAnnouncementNetworkDataSource @Inject constructor(
    private val api: WalkthroughApi
) {

    fun getWalkthroughAnnouncements(gameIds: Set<String>, lastUpdatedAt: Long?): Single<WalkthroughAnnouncementsEntity> {
        return api.getAnnouncements(gameIds.joinToString(","), lastUpdatedAt).map { it.result }
    }

}
