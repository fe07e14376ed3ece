/*
 * Models an article's announcement as a parcelable value: a Values instance with title, body and
 * link, or one of two data-free singletons, Empty and None.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
open class Announcement : ValueObject, Parcelable {

    /**
     * All three fields are private, so nothing outside this class can read them.
     */
    @Parcelize
    class Values(private val title: Title, private val body: Body, private val url: Uri) : Announcement() {

        @Parcelize
        class Title(private val value: String) : ValueObject, Parcelable

        @Parcelize
        class Body(private val value: String) : ValueObject, Parcelable
    }

    @Parcelize
    object Empty : Announcement()

    @Parcelize
    object None : Announcement()
}
