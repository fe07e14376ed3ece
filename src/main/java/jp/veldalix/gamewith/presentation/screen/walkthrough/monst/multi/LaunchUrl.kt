package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens a launch URL (the game's app link) in whatever app handles it. Returns false when no app
 * can open it, so the caller stays on its screen.
 */
internal fun Activity.launchUrl(url: String): Boolean {
    return try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
