/*
 * The base type for parcelable notification categories, each giving a name and an integer-valued
 * category identifier.
 */
package jp.veldalix.gamewith.domain.model.notifications.category

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.Entity
import jp.veldalix.gamewith.domain.model.Identifier
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.android.parcel.Parcelize

abstract class NotificationCategory: Entity<NotificationCategory.CategoryId>(), Parcelable {

    @Parcelize
    data class Name(val value: String) : ValueObject, Parcelable

    /**
     * Subclasses extend this with their own default value: 0 for Sns and 1 for announcements.
     */
    abstract class CategoryId : Identifier<Int>()

    abstract val name: NotificationCategory.Name
}
