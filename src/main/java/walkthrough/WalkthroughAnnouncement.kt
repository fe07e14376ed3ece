package walkthrough

import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * A notice that a favorite game's walkthrough was updated. isRead starts as the opposite of
 * noticeExists and turns true once the user opens it.
 */
class WalkthroughAnnouncement(
    val id: Id,
    val title: Title,
    val articleUrl: Url,
    val iconUrl: Url,
    val updatedAt: Timestamp,
    val noticeExists: Boolean
) {
    var isRead: Boolean = !noticeExists

    data class Id(val value: Int) : ValueObject

    data class Title(val value: String) : ValueObject

    data class Url(val value: String) : ValueObject
}
