/*
 * Drives the feed presenter's native-ad load and checks both what reaches the event bus and how
 * the feed delegate draws the result. loadAd subscribes to NativeAdEvent on Bus.subject before
 * asking the presenter for the ad. It then alternately idles the main looper and sleeps until an
 * event arrives or the rounds run out, and returns the single event. The second test hands that
 * event's entity to bindNativeAd on an inflated native-ad row.
 */
package jp.veldalix.gamewith.presentation.ad

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.NativeAdEvent
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedRecyclerDelegateUseCase
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedNativeAdTest {
    private val tracking = object : Tracking {
        override val firebaseAnalytics get() = throw UnsupportedOperationException()
        override val screenTracking get() = throw UnsupportedOperationException()
        override fun event() = throw UnsupportedOperationException()
    }
    /**
     * Every member throws UnsupportedOperationException; the presenter only needs a use case to be
     * constructed.
     */
    private val useCase = object : FeedRecyclerDelegateUseCase {
        override fun deleteLikeForFeed(post_id: String) = throw UnsupportedOperationException()
        override fun fetchFeedByUrl(url: String) = throw UnsupportedOperationException()
        override fun fetchFeedByQuery(query: String, subquery: String) = throw UnsupportedOperationException()
        override fun fetchFeedPage(param1: String, param2: String, param3: String) = throw UnsupportedOperationException()
    }

    private fun loadAd(): NativeAdEvent {
        val events = mutableListOf<NativeAdEvent>()
        // The subscription is made before the request, so an event posted while the request runs
        // is collected.
        val subscription = Bus.subject.ofType(NativeAdEvent::class.java).subscribe { events += it }
        val presenter = FeedRecyclerDelegatePresenter(RuntimeEnvironment.getApplication(), useCase, tracking)
        // Row id "feed-7" is carried back in the event's entity, where the first test checks it.
        presenter.getNativeAddView("feed-7", Const.ClassType.MAIN, "/ad/unit/feed")
        // The loop runs up to 50 rounds of idle plus a 100 ms sleep, about five seconds in all;
        // the sleep gives work that is not on the main looper time to finish.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) break
            Thread.sleep(100)
        }
        // The subscription is disposed before returning, so later bus events do not land in this
        // list.
        subscription.dispose()
        // single throws when no event came in time, or when more than one did.
        return events.single()
    }

    /** A feed row's native ad is loaded through AdLoader and posted on the bus for that row. */
    @Test
    fun nativeAdIsPostedForTheRow() {
        val entity = loadAd().entity!!
        assertEquals("feed-7", entity.id)
        assertEquals(Const.NativeAdLoadStatusType.LOADED, entity.status)
        assertEquals("Ad", entity.unifiedNativeAd!!.headline)
    }

    /** The feed's native-ad row draws the loaded ad in its container (the ad view that the row inflates by number). */
    @Test
    fun nativeAdRowDrawsTheAd() {
        val app = RuntimeEnvironment.getApplication()
        val presenter = FeedRecyclerDelegatePresenter(app, useCase, tracking)
        // This anonymous subclass fills in the adapter members the test does not use; only the
        // inherited bindNativeAd is exercised.
        val delegate = object : FeedRecyclerDelegate(app, presenter, object : FeedRecyclerDelegate.OnItemClickListener {
            override fun onItemClick(url: String, is_mine: Boolean) {}
        }) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 0
        }
        // The parent is passed only for layout params; false keeps the row unattached.
        val row = LayoutInflater.from(app).inflate(R.layout.item_feed_native_ad, FrameLayout(app), false)
        delegate.bindNativeAd(row, loadAd().entity)
        // The cast fails unless bindNativeAd placed a NativeAdView as the container's first child.
        val ad = row.findViewById<ViewGroup>(R.id.native_ad_container).getChildAt(0) as NativeAdView
        assertEquals("Ad", ad.findViewById<TextView>(R.id.native_ad_headline).text.toString())
    }
}
