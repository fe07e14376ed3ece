/*
 * Backs a video list with one category header row followed by one row per video. setVideos
 * rebuilds the list with a shared header at position 0, and appendVideos adds video rows at the
 * end with a range insert. setCategories changes that header in place and refreshes position 0.
 * Each item's type constant serves as the view type, onCreateViewHolder turns it into a holder,
 * and bind reads the item back by position. Clicks pass the listener either the header's
 * categories and selection or every video in list order with the tapped video's index.
 */
package jp.veldalix.gamewith.presentation.screen.video.list

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ItemCategoryBinding
import jp.veldalix.gamewith.databinding.ItemVideoBinding
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.internal.extensions.domain.getIntervalText
import jp.veldalix.gamewith.internal.extensions.domain.label

class VideoListAdapter(private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<VideoListAdapter.ItemViewHolder>() {
    /**
     * After setVideos the header sits at index 0 and the videos follow, so an index here equals
     * the adapter position.
     */
    private val items = arrayListOf<VideoListItem>()
    /**
     * The same header object is reused by every setVideos call, so categories stored by
     * setCategories survive list rebuilds. It starts with no categories and All selected.
     */
    private val header = VideoListItem.SelectCategoryItem(arrayListOf(), Video.CategoryType.All)

    interface OnItemClickListener {
        fun onVideoClick(videos: ArrayList<Video>, position: Int)
        fun onCategoryClick(categories: ArrayList<Video.CategoryType>, selectedCategory: Video.CategoryType)
    }

    abstract class VideoListItem(val type: Int) {
        class SelectCategoryItem(val categories: ArrayList<Video.CategoryType>, var selectedCategory: Video.CategoryType) : VideoListItem(TYPE_HEADER)
        class VideoItem(val video: Video) : VideoListItem(TYPE_ITEM)
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    /**
     * Holders are reused across positions, so bind looks up its item again on every call.
     */
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    inner class SelectCategoryViewHolder(view: View) : ItemViewHolder(view) {
        private val binding = ItemCategoryBinding.bind(view)

        override fun bind(position: Int) {
            // The cast matches because the holder was created for the view type taken from this
            // same position's item.
            val item = getItem(position) as VideoListItem.SelectCategoryItem
            // With no categories yet, for example before setCategories runs, the header row is
            // hidden.
            if (item.categories.isEmpty()) {
                itemView.hide()
                return
            }
            itemView.show()
            val type = item.selectedCategory
            binding.category.text = type.label(itemView.resources)

            itemView.setOnClickListener {
                // The fields are read when the click happens, so the listener gets the header's
                // latest categories and selection.
                onItemClickListener.onCategoryClick(item.categories, item.selectedCategory)
            }
        }
    }

    inner class VideoViewHolder(view: View) : ItemViewHolder(view) {
        private val binding = ItemVideoBinding.bind(view)

        override fun bind(position: Int) {
            val item = getItem(position) as VideoListItem.VideoItem
            val video = item.video
            binding.title.text = buildTitle(itemView.context, video, binding.title.textSize)

            binding.category.text = video.category.label(itemView.resources)
            Glide.with(itemView.context.applicationContext).load(video.squareThumbnail.url.toString())
                .a()
                .b(2131230905)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(binding.thumbnail)

            val timeText = video.postedDate.getIntervalText(itemView.resources, 2131690014)
            binding.time.text = timeText

            itemView.setOnClickListener {
                // The list is built at click time and skips the header, so the index counts videos
                // only. For example, adapter position 3 gives index 2. indexOf returns the first
                // equal Video.
                val videos = ArrayList(items.filterIsInstance<VideoListItem.VideoItem>().map { it.video })
                onItemClickListener.onVideoClick(videos, videos.indexOf(video))
            }
        }

        private fun buildTitle(context: Context, video: Video, textSize: Float): CharSequence {
            // Only recent videos get the prefixed label.
            if (video.isRecent().not()) return video.title.value

            val string = context.getString(R.string.video_title_insert_new_label)
            val builder = SpannableStringBuilder().append(string).append(video.title.value)

            val textColor = ContextCompat.getColor(context, R.color.text_error_red)
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.text_h5_size)
            // This is half the size gap in pixels, truncated. For example, a 40px label beside a
            // 30px title gives 5, and that pushes the label's baseline down by 5px.
            val shift = ((dimensionPixelSize - textSize) / 2).toInt()

            // Larger, colored label shifted to line up with the title text
            builder.setSpan(object : AbsoluteSizeSpan(dimensionPixelSize) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.baselineShift += shift
                    ds.color = textColor
                }
            }, 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return builder
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two type constants are expected here, and any other view type throws.
        return when (viewType) {
            TYPE_HEADER -> SelectCategoryViewHolder(inflater.inflate(R.layout.item_category, parent, false))
            TYPE_ITEM -> VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false))
            else -> throw IllegalStateException("unknown viewType:$viewType")
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).type

    override fun getItemCount() = items.size

    private fun getItem(position: Int) = items[position]

    /**
     * The header is added even for an empty list, so the count is at least 1 afterwards.
     */
    fun setVideos(videoList: List<Video>) {
        items.clear()
        items.add(header)
        if (videoList.isNotEmpty()) {
            videoList.forEach { items.add(VideoListItem.VideoItem(it)) }
        }
        notifyDataSetChanged()
    }

    fun appendVideos(videoList: List<Video>) {
        // An empty batch returns without notifying.
        if (videoList.isEmpty()) return

        val size = items.size
        videoList.forEach { items.add(VideoListItem.VideoItem(it)) }
        // The insert starts at the old size, for example 11 rows plus 5 videos inserts positions
        // 11 to 15.
        notifyItemRangeInserted(size, videoList.size)
    }

    fun setCategories(videoCategories: List<Video.CategoryType>, selectedCategory: Video.CategoryType) {
        header.categories.clear()
        header.categories.addAll(videoCategories)
        header.selectedCategory = selectedCategory
        // Without items the header is not shown yet. The stored values appear once setVideos adds
        // it.
        if (items.isNotEmpty())
            notifyItemChanged(0)
    }

    fun clear() {
        // This also removes the header, so the count stays 0 until setVideos runs again.
        items.clear()
        notifyDataSetChanged()
    }
}
