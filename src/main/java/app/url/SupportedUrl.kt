/*
 * Decides whether a URL belongs to a section the app handles by OR-ing the path-prefix checks of
 * the per-platform URL classes with the game search check.
 */
package app.url

import android.net.Uri

abstract class SupportedUrl {

    companion object {
        fun isSupportedUrl(uri: Uri): Boolean {
            return GameDbUrl.hasGameDbPath(uri)
                || Ps4Url.hasPs4Path(uri)
                || Ps5Url.hasPs5Path(uri)
                || SwitchUrl.hasSwitchPath(uri)
                || PcUrl.hasPcPath(uri)
                || GameSearchUrl.isGameSearchUrl(uri)
        }

        fun isSupportedUrl(url: String): Boolean {
            return isSupportedUrl(Uri.parse(url))
        }
    }
}
