package util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The saved auto-play setting for videos in pages and players, and the connection check that the
 * repositories make before each request.
 */
object AutoPlayPreference {
    private const val PREFERENCES_NAME = "auto_play"
    private const val KEY_AUTO_PLAY = "auto_play_enabled"

    /**
     * Auto-play is on until the user turns it off.
     */
    @JvmStatic
    fun isAutoPlayEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_PLAY, true)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
