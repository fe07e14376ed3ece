package jp.veldalix.gamewith.presentation.ad

import android.os.Looper
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.NativeAdEvent
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedRecyclerDelegateUseCase
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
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
    private val useCase = object : FeedRecyclerDelegateUseCase {
        override fun deleteLikeForFeed(post_id: String) = throw UnsupportedOperationException()
        override fun fetchFeedByUrl(url: String) = throw UnsupportedOperationException()
        override fun fetchFeedByQuery(query: String, subquery: String) = throw UnsupportedOperationException()
        override fun fetchFeedPage(param1: String, param2: String, param3: String) = throw UnsupportedOperationException()
    }

    /** J101: a feed row's native ad is loaded through AdLoader and posted on the bus for that row. */
    @Test
    fun nativeAdIsPostedForTheRow() {
        val events = mutableListOf<NativeAdEvent>()
        val subscription = Bus.subject.ofType(NativeAdEvent::class.java).subscribe { events += it }
        val presenter = FeedRecyclerDelegatePresenter(RuntimeEnvironment.getApplication(), useCase, tracking)
        presenter.getNativeAddView("feed-7", Const.ClassType.MAIN, "/ad/unit/feed")
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) break
            Thread.sleep(100)
        }
        subscription.dispose()
        val entity = events.single().entity!!
        assertEquals("feed-7", entity.id)
        assertEquals(Const.NativeAdLoadStatusType.LOADED, entity.status)
        assertEquals("Ad", entity.unifiedNativeAd!!.headline)
    }
}
