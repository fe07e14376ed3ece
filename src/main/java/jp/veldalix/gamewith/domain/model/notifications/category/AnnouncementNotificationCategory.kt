/*
 * The announcement notification category with a display name. Its private id is always Id() with
 * value 1, so every instance shares that identifier whatever its name.
 */
package jp.veldalix.gamewith.domain.model.notifications.category

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnnouncementNotificationCategory(override val name: jp.veldalix.gamewith.domain.model.notifications.category.NotificationCategory.Name) : jp.veldalix.gamewith.domain.model.notifications.category.NotificationCategory() {

    data class Id(override val value: Int = 1) : jp.veldalix.gamewith.domain.model.notifications.category.NotificationCategory.CategoryId()

    private val id = Id()

    override fun getId() = id
}
