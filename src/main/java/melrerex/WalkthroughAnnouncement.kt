package melrerex

/**
 * One row of the walkthrough_announcement table: a notice about an update of a favorite game's
 * walkthrough. updatedAt is in epoch seconds.
 */
class WalkthroughAnnouncement(
    val id: Int,
    val gameId: Int,
    val title: String?,
    val articleUrl: String?,
    val iconUrl: String?,
    val updatedAt: Long,
    val isRead: Boolean
)
