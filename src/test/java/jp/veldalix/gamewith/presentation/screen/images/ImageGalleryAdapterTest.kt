package jp.veldalix.gamewith.presentation.screen.images

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.presentation.screen.images.select.ImageGalleryAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageImageEntity

/** Picking images in the own gallery, at most the given number, in tap order. */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryAdapterTest {
    private val adapter = ImageGalleryAdapter(100, 2).apply {
        setItemCount(3)
        listOf("/a.png", "/b.png", "/c.png").forEach { addImage(StorageImageEntity(it)) }
    }
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())
    private val holders: List<RecyclerView.ViewHolder> = (0 until 3).map { position ->
        adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
    }

    private fun tap(position: Int) = holders[position].itemView.performClick()

    /** A third pick over the limit of two is refused; the result keeps tap order. */
    @Test
    fun picksAreCappedAndOrdered() {
        tap(2)
        tap(0)
        tap(1)
        assertEquals(listOf("/c.png", "/a.png"), adapter.getSelectedUrls())
    }

    /** Tapping a picked image again drops it and frees a place. */
    @Test
    fun secondTapUnpicks() {
        tap(0)
        tap(1)
        tap(0)
        tap(2)
        assertEquals(listOf("/b.png", "/c.png"), adapter.getSelectedUrls())
    }
}
