/*
 * Copies the content behind a content URI into the app's external cache directory under the URI's
 * display name, and returns the new file's path.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {

    @SuppressLint("Recycle")
    @Throws(IOException::class)
    fun saveImageToCache(context: Context, imageUri: String): String {
        val uri = Uri.parse(imageUri)

        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        // A null cursor raises IllegalStateException and a cursor with no rows raises IOException;
        // use closes the cursor either way.
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
            ?: error("Failed to query the Uri: $uri")
        val displayName = cursor.use {
            if (!it.moveToFirst()) {
                throw IOException("No rows for the Uri: $uri")
            }
            it.getString(0)
        }

        // An existing file with the same name is replaced.
        val savedFile = File(context.externalCacheDir, fileNameOf(displayName)).also { f ->
            if (f.exists()) {
                f.delete()
            }
            f.createNewFile()
        }

        // If openInputStream returns null, the copy is skipped and the path of the empty file is
        // still returned.
        FileOutputStream(savedFile).use { outputStream ->
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        return savedFile.path
    }

    @Throws(IOException::class)
    private fun fileNameOf(displayName: String): String {
        // Only the last path segment is kept, so "a/b/x.png" becomes "x.png"; empty, "." and ".."
        // names are rejected.
        val name = File(displayName).name
        if (name.isEmpty() || name == "." || name == "..") {
            throw IOException("Invalid file name: $displayName")
        }
        return name
    }
}
