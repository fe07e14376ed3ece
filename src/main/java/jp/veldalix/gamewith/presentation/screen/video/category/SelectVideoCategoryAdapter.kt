/*
 * RecyclerView adapter that shows one row per video category and marks the selected one with an
 * indicator. Each row binds through a data-binding class. A tap records that category as selected
 * and passes it to the listener supplied by the owning screen.
 */
package jp.veldalix.gamewith.presentation.screen.video.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ItemSelectVideoCategoryBinding
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.internal.extensions.video.toText

/**
 * selectedCategory is a var because a tap overwrites it. It is compared against each bound row to
 * decide which indicator shows.
 */
class SelectVideoCategoryAdapter(private val videoCategories: List<Video.CategoryType>, private var selectedCategory: Video.CategoryType, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<SelectVideoCategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_video_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(videoCategories[position])
    }

    override fun getItemCount(): Int = videoCategories.size

    inner class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val binding: ItemSelectVideoCategoryBinding = ItemSelectVideoCategoryBinding.bind(view)

        fun bind(category: Video.CategoryType) {
            binding.apply {
                this.category.text = category.toText(itemView.resources)
                // The indicator is set explicitly on every bind because a recycled holder keeps
                // the visibility left by the row it showed before.
                if (category == selectedCategory) {
                    isSelected.show()
                } else {
                    isSelected.hide()
                }
                itemView.setOnClickListener {
                    // Changing the selection here does not rebind any rows, so indicators already
                    // on screen keep their current state. In SelectVideoCategoryActivity the
                    // listener finishes the screen right away.
                    selectedCategory = category
                    onItemClickListener.onItemClick(selectedCategory)
                }
            }
        }
    }

    /**
     * Implemented by the owning screen to receive the tapped category.
     */
    interface OnItemClickListener {
        fun onItemClick(category: Video.CategoryType)
    }
}
