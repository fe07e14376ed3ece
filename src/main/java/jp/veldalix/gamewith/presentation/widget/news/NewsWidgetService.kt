/*
 * Supplies the rows of a home-screen collection widget that lists news. When the widget asks for a
 * refresh, the factory reads the enabled platform IDs and requests news from the repository with a
 * count of 10. If the request succeeds, the result replaces the shared list; if it fails, the
 * error is only logged. Each row is then built on demand from that list with its title, label,
 * date, a label-coloured icon, a thumbnail loaded through Glide, and a fill-in intent that carries
 * the article URL. The disposable from the latest request is kept so that onDestroy can dispose
 * it.
 */
package jp.veldalix.gamewith.presentation.widget.news

import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.news.format.labelResId
import com.appsflyer.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

@AndroidEntryPoint
class NewsWidgetService : Hilt_NewsWidgetService() {

    @Inject
    lateinit var gameDbRepository: GameDbRepository

    /**
     * Shared by the refresh callback and the row getters: getCount and getViewAt both read it, so
     * its contents decide how many rows the widget shows and what they contain.
     */
    private val items: MutableList<News> = mutableListOf()

    /**
     * Holds the most recent refresh request so that onDestroy can dispose it.
     */
    private var subscription: Disposable? = null

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = object : RemoteViewsFactory {

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            // These IDs filter which news the repository returns.
            val platformIds = AppConfig.NewsWidgetPlatformSetting.getEnabledPlatformIds()

            val single = gameDbRepository.savePlayLists(10, platformIds)

            subscription = single.subscribe(
                {
                    // Clearing first means each refresh replaces the rows instead of appending to
                    // them; an empty result leaves the widget with zero rows.
                    items.clear()
                    items.addAll(it)
                },
                {
                    // On failure the list is not touched, so the widget keeps showing the items
                    // from the previous successful refresh.
                    Logger2.logThrowable(it)
                }
            )
        }

        override fun onDestroy() {
            subscription?.dispose()
        }

        override fun getCount(): Int = items.size

        // The position must be below getCount, because the list is indexed directly.
        override fun getViewAt(position: Int): RemoteViews {
            val item = items[position]

            return RemoteViews(packageName, jp.veldalix.gamewith.R.layout.widget_item_news).apply {
                setTextViewText(jp.veldalix.gamewith.R.id.title, item.title.value)
                setTextViewText(jp.veldalix.gamewith.R.id.labelText, item.label.value)

                setTextViewText(
                    jp.veldalix.gamewith.R.id.date,
                    item.updatedAt.format(getString(jp.veldalix.gamewith.R.string.timestamp_format_yyyymmddhhmm))
                )

                // labelResId gives a colour resource. It is resolved to an ARGB int and applied as
                // a tint by calling setColorFilter on the remote ImageView.
                val labelColor = item.label.labelResId()
                setInt(jp.veldalix.gamewith.R.id.labelIcon, "setColorFilter", ContextCompat.getColor(this@NewsWidgetService, labelColor))

                val width = resources.getDimensionPixelOffset(jp.veldalix.gamewith.R.dimen.news_item_thumbnail_width)
                val height = resources.getDimensionPixelOffset(jp.veldalix.gamewith.R.dimen.news_item_thumbnail_height)
                // submit returns a future. Glide sizes the image to width by height, centre-crops
                // it, and then rounds its corners using the radius dimension and a margin of 0.
                val future = Glide.with(applicationContext)
                    .asBitmap()
                    .load(item.thumbnail.value)
                    .placeholder(jp.veldalix.gamewith.R.color.img_news_default)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            resources.getDimensionPixelOffset(
                                jp.veldalix.gamewith.R.dimen.news_item_thumbnail_radius
                            ), 0
                        )
                    )
                    .submit(width, height)

                try {
                    // get() blocks until the bitmap is ready, because RemoteViews needs an actual
                    // Bitmap rather than a Glide target.
                    setImageViewBitmap(jp.veldalix.gamewith.R.id.thumbnail, future.get())
                } catch (e: Exception) {
                    // If loading fails, the row is still returned and the thumbnail keeps whatever
                    // the layout shows by default.
                    Logger2.logThrowable(e)
                }

                // Fill-in intents are merged with the collection's pending-intent template, so a
                // tap delivers this row's URL under "news_url".
                val intent = Intent()
                intent.putExtra("news_url", item.url.toString())
                setOnClickFillInIntent(R.id.content, intent)
            }
        }

        // Returning null lets the widget host use its default loading view.
        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        // Positions serve as IDs, so an ID identifies a slot in the list rather than a particular
        // article.
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true
    }

    companion object
}
