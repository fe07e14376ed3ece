package jp.veldalix.gamewith.presentation.screen.video.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import jp.veldalix.gamewith.domain.model.video.Video

/**
 * The videos of the detail pager and the page the screen was opened on; whether the swipe
 * tutorial was shown is kept in the app's preferences.
 */
class VideoDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences("video_detail", Context.MODE_PRIVATE)

    private var videoList: List<Video> = emptyList()
    private var currentPosition = 0

    fun initialize(videoList: List<Video>?, position: Int) {
        this.videoList = videoList.orEmpty()
        currentPosition = position
    }

    fun getVideoList(): List<Video> = videoList

    fun getCurrentPosition(): Int = currentPosition

    // the page the screen was opened on, -1 when the pager shows it
    fun findTargetPosition(position: Int): Int = if (position == currentPosition) -1 else currentPosition

    fun isTutorialShown(): Boolean = preferences.getBoolean("tutorial_shown", false)

    fun setTutorialShown() {
        preferences.edit().putBoolean("tutorial_shown", true).apply()
    }
}
