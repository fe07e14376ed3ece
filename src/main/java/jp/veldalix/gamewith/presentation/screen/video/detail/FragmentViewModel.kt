package jp.veldalix.gamewith.presentation.screen.video.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The player volume of the video pages, shared by all of them through the app's preferences.
 */
class FragmentViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences("video_detail", Context.MODE_PRIVATE)

    fun loadVolume(defaultVolume: Float): Float = preferences.getFloat("volume", defaultVolume)

    fun saveVolume(volume: Float) {
        preferences.edit().putFloat("volume", volume).apply()
    }
}
