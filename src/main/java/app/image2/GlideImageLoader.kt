package app.image2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.f_2
import com.bumptech.glide.request.transition.Transition
import target.ImageTarget

/**
 * Converts the Uri to its string form, so Uri and String callers share one load path.
 */
fun f_2.loadImage(imageUri: Uri, onSuccess: (Bitmap) -> Unit, onError: () -> Unit) {
    val url = imageUri.toString()
    loadImageFromUrl(url, onSuccess, onError)
}

fun f_2.loadImageFromUrl(imageUri: String, onSuccess: (Bitmap) -> Unit, onError: () -> Unit) {
    this.k().B0(imageUri).t0(object : ImageTarget<Bitmap>() {
        // Only the two callbacks are held, so clearing needs no cleanup.
        override fun onLoadCleared(drawable: Drawable?) {}

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            onError()
        }
    })
}
