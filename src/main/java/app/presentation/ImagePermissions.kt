package app.presentation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

private const val REQUEST_READ_IMAGES = 1001

/**
 * Whether the storage read permission the own image gallery needs is granted. When it is not,
 * the permission is asked for and false is returned; the user taps again once it is granted.
 */
fun Activity.checkPermissions(): Boolean {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_READ_IMAGES)
    return false
}
