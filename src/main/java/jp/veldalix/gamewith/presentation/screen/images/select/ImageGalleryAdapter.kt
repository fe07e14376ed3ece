/*
 * Shows a grid of square storage thumbnails and lets the user pick up to maxSelection of them,
 * numbering each pick in order. The row count is set apart from the loaded images, so rows with no
 * image yet bind as blank placeholders, and addImage fills them in one at a time.
 * selectedPositions is shared by the adapter and its holders: bind reads it to draw the selection
 * and disable frames, and a tap updates it and calls the selection listener. A long press posts a
 * zoom event for that one image on the bus.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowActionBinding
import app.image.loadImageSizedDirect
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import storage.StorageImageEntity
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ImageGalleryAdapter(
    private val imageSize: Int,
    private val maxSelection: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Loaded entries indexed by adapter position; this list can be shorter than itemCount.
     */
    private var imagesList = ArrayList<StorageImageEntity>()
    /**
     * Positions in the order they were picked, so index + 1 is the number shown: picking row 4
     * then row 1 gives [4, 1], and row 1 shows "2".
     */
    private val selectedPositions = ArrayList<Int>()
    private var selectionListener: View.OnClickListener? = null
    /**
     * The row count reported to RecyclerView, kept separately from imagesList.size so placeholder
     * rows can exist.
     */
    private var itemCount = 0
    /**
     * Guards only the append and notify in addImage.
     */
    private val lock = ReentrantLock()

    fun clearSelection() {
        itemCount = 0
        selectedPositions.clear()
        imagesList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy; onSelectClick changes the selection through this
     * reference.
     */
    fun getSelectedPositions(): ArrayList<Int> {
        return selectedPositions
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Clears the selection because the stored positions may no longer point at the same images.
     */
    fun setItemCount(count: Int) {
        itemCount = count
        selectedPositions.clear()
    }

    /**
     * Paths come out in pick order, and each selected position must already have an entry in
     * imagesList because it is used as a direct index.
     */
    fun getSelectedUrls(): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in selectedPositions) {
            list.add(imagesList[i].path)
        }
        return list
    }

    fun addImage(entity: StorageImageEntity) {
        lock.withLock {
            imagesList.add(entity)
            // The new entry sits at size - 1, so that placeholder row is re-bound: the third add
            // refreshes row 2.
            notifyItemChanged(imagesList.size - 1)
        }
    }

    fun updateDisableFrame(disableFrameImage: View, position: Int) {
        // With maxSelection 3 and the selection [0, 2, 5], row 1 is framed and row 2 is not.
        disableFrameImage.setVisible(selectedPositions.size >= maxSelection && selectedPositions.indexOf(position) == -1)
    }

    fun setSelectionListener(listener: View.OnClickListener) {
        selectionListener = listener
    }

    fun updateSelectNumber(selectNumberTextView: TextView, position: Int) {
        // If this image is selected, update the selection number
        if (selectedPositions.indexOf(position) != -1) {
            selectNumberTextView.text = "${selectedPositions.indexOf(position) + 1}"
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows not yet backed by a loaded image bind a default entity instead of indexing past the
        // list.
        val entity: StorageImageEntity = if (imagesList.size > position) {
            imagesList[position]
        } else {
            StorageImageEntity()
        }
        (holder as ImageViewHolder).bind(entity, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(
            2131558655,
            parent,
            false)
        return ImageViewHolder(rowView)
    }

    /**
     * Ids are offset from the position, so position 3 gives 5003.
     */
    override fun getItemId(position: Int): Long = position + 5000L

    /**
     * Inner so that bind can read imageSize, maxSelection and the shared selection.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RowActionBinding.bind(itemView)

        fun bind(entity: StorageImageEntity, position: Int) {
            // The container is sized for every row, so placeholders take the same cell size as
            // real images.
            binding.contentImageContainer.layoutParams.width = imageSize
            binding.contentImageContainer.layoutParams.height = imageSize

            if (entity.path.isNotEmpty()) {
                binding.galleryDisableFrameImage.layoutParams.width = imageSize
                binding.galleryDisableFrameImage.layoutParams.height = imageSize
                binding.gallerySelectFrameImage.layoutParams.width = imageSize
                binding.gallerySelectFrameImage.layoutParams.height = imageSize
                binding.galleryImage.layoutParams.width = imageSize
                binding.galleryImage.layoutParams.height = imageSize

                entity.apply {
                    // Loads at the cell size and caches the source data on disk.
                    binding.galleryImage.loadImageSizedDirect(path, imageSize, imageSize, DiskCacheStrategy.DATA)
                }

                // If this image is selected, display the selection frame
                binding.gallerySelectFrameImage.setVisible(selectedPositions.indexOf(position) != -1)
                binding.gallerySelectNumberText.setVisible(selectedPositions.indexOf(position) != -1)
                // If this image is selected, update the selection number
                if (selectedPositions.indexOf(position) != -1) {
                    binding.gallerySelectNumberText.text = "${selectedPositions.indexOf(position) + 1}"
                }
                // If the maximum number of images is already selected, frame the others.
                binding.galleryDisableFrameImage.setVisible(selectedPositions.size >= maxSelection && selectedPositions.indexOf(position) == -1)

                // The listener captures the position from this bind, so the row must be re-bound
                // if its position changes.
                itemView.setOnClickListener { v ->
                    onSelectClick(this@ImageGalleryAdapter, position, this@ImageViewHolder, v)
                }
                itemView.setOnLongClickListener { v ->
                    onImageLongClick(entity, v)
                }
            } else {
                // Clears any pending or finished load so a recycled holder doesn't show an earlier
                // image, and removes the listeners so placeholders ignore taps.
                Glide.with(binding.galleryImage).clear(binding.galleryImage)
                binding.galleryImage.setImageDrawable(null)
                binding.gallerySelectFrameImage.setVisible(false)
                binding.gallerySelectNumberText.setVisible(false)
                binding.galleryDisableFrameImage.setVisible(false)
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(null)
            }
        }

        /**
         * A tap toggles selection, but only this row's views change here; other rows keep their
         * numbers and disable frames until they are re-bound or updated through updateSelectNumber
         * and updateDisableFrame.
         */
        private fun onSelectClick(adapter: ImageGalleryAdapter, position: Int, holder: ImageViewHolder, view: View) {
            if (adapter.getSelectedPositions().indexOf(position) != -1) {
                adapter.getSelectedPositions().remove(position)
                holder.binding.gallerySelectFrameImage.setVisible(false)
                holder.binding.gallerySelectNumberText.setVisible(false)
                adapter.selectionListener?.onClick(view)
            } else if (adapter.getSelectedPositions().size < adapter.maxSelection) {
                adapter.getSelectedPositions().add(position)
                holder.binding.gallerySelectFrameImage.setVisible(true)
                holder.binding.gallerySelectNumberText.setVisible(true)
                // The new pick's number is the size after adding: with two already selected, it
                // shows "3".
                holder.binding.gallerySelectNumberText.text = "${adapter.getSelectedPositions().size}"
                adapter.selectionListener?.onClick(view)
            }
        }

        private fun onImageLongClick(entity: StorageImageEntity, view: View): Boolean {
            // Wraps only this image's path, so the zoom event holds a single image and opens at
            // index 0.
            val imageList = arrayListOf(
                MultipleImageEntity(
                    MultipleCmnEntity(),
                    MultipleCmnEntity(
                        entity.path
                    )
                )
            )

            val event = ImageZoomEvent(imageList, 0, Const.ClassType.MULTIPLE_IMAGES)
            Bus.post(event)
            // Returning true consumes the long press.
            return true
        }
    }
}
