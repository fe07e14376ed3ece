/*
 * Turns a list of videos into pager pages, building a page's fragment only when the pager asks for
 * that position; a new list replaces the old one and refreshes every page.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.veldalix.gamewith.domain.model.video.Video

/**
 * One VideoDetailFragment per video; each page knows the video after it for its end screen.
 */
@Suppress("DEPRECATION")
class VideoDetailPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private var videoList: List<Video> = emptyList()

    fun setVideoList(videoList: List<Video>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }

    /**
     * getOrNull yields null past the end, so the last page gets no following video: with three
     * videos, position 2 gets videoList[2] and null.
     */
    override fun getItem(position: Int): Fragment =
        VideoDetailFragment.newInstance(videoList[position], videoList.getOrNull(position + 1))

    override fun getCount(): Int = videoList.size
}
