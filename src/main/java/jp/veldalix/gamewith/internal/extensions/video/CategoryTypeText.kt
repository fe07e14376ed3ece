package jp.veldalix.gamewith.internal.extensions.video

import android.content.res.Resources
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.video.Video

/** The name a category is listed under: All has its own label, a category its value. */
fun Video.CategoryType.toText(resources: Resources): String = when (this) {
    is Video.CategoryType.All -> resources.getString(R.string.video_category_all)
    is Video.CategoryType.Category -> value
}
