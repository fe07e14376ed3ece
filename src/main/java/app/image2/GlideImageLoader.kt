/*
 * Adds RequestManager extensions that load an image as a Bitmap and report the outcome through
 * plain callbacks instead of a view target. loadImage only turns the Uri into a string and hands
 * it to loadImageFromUrl.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

fun RequestManager.loadImage(imageUri: Uri, onSuccess: (Bitmap) -> Unit, onError: () -> Unit) {
    val url = imageUri.toString()
    loadImageFromUrl(url, onSuccess, onError)
}

fun RequestManager.loadImageFromUrl(imageUri: String, onSuccess: (Bitmap) -> Unit, onError: () -> Unit) {
    // CustomTarget's no-argument constructor asks for the image at its original size.
    this.asBitmap().load(imageUri).into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(drawable: Drawable?) {}

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            onError()
        }
    })
}
