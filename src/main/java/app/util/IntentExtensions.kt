/*
 * Prepares intents in place for camera capture, image picking and sharing text.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Intent.createImageCaptureUri(context: Context): Uri {
  val directory = File(context.externalCacheDir, "captures").apply {
    if (!exists())
      mkdir()
  }
  // createTempFile adds a unique suffix after the ddHHmmss prefix, so two captures in the same
  // second still get distinct files.
  val timestamp = SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(Date())
  val file = File.createTempFile(timestamp, ".jpg", directory)
  val uri = with(context) {
    // The authority must match a FileProvider declared for the app, or getUriForFile throws.
    FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
  }
  action = MediaStore.ACTION_IMAGE_CAPTURE
  putExtra(MediaStore.EXTRA_OUTPUT, uri)
  return uri
}

fun Intent.setImagePickerIntent(): Unit {
  action = Intent.ACTION_OPEN_DOCUMENT
  addCategory(Intent.CATEGORY_OPENABLE)
  type = "image/*"
}

@Suppress("NOTHING_TO_INLINE")
inline fun Intent.setShareTextIntent(text: String) = apply {
  action = Intent.ACTION_SEND
  type = "text/plain"
  putExtra(Intent.EXTRA_TEXT, text)
}
