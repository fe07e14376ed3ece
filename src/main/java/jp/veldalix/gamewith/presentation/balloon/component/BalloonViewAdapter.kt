/*
 * Maps one Serializable item onto a balloon view: createView builds it, bindView and unbindView
 * fill and clear it, and the image URI may be null.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import java.io.Serializable

interface BalloonViewAdapter<T : Serializable> {

    fun createView(item: T, balloon: Balloon, parent: ViewGroup): View

    fun getImageUri(item: T): Uri?

    fun bindView(item: T, balloon: Balloon, parent: ViewGroup)

    fun unbindView(item: T, balloon: Balloon, parent: ViewGroup)
}
