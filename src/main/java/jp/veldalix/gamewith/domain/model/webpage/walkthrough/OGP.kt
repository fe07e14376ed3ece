/*
 * Parcelable open graph data for an article: Values wraps one image URL, while the None singleton
 * carries no image.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
open class OGP : ValueObject, Parcelable {

    @Parcelize
    class Values(val image: Image) : OGP() {

        @Parcelize
        class Image(val url: Uri) : ValueObject, Parcelable
    }

    @Parcelize
    object None : OGP()

}
