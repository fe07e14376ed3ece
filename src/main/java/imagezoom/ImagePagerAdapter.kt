/*
 * Feeds a ViewPager2 with one ImageZoomFragment per image, passing each page the single page type
 * given to setImages alongside that image.
 */
package imagezoom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity

/**
 * 画像Viewpager Adapter Class
 */
class ImagePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Stays at the MAIN class type until setImages replaces it.
     */
    private var pageType = Const.ClassType.MAIN.typeId
    private var images: List<MultipleImageEntity> = listOf()

    fun setImages(pageType: Int, images: List<MultipleImageEntity>) {
        this.pageType = pageType
        this.images = images
    }

    override fun createFragment(position: Int): Fragment {
        // Position ranges from 0 to images.size minus 1, as getItemCount reports, so the index
        // stays inside the list.
        return ImageZoomFragment.newInstance(pageType, images[position].image)
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
