/*
 * Runs SnsPresenter.handleOption with a SnsUseCase proxy that records each call as its method name
 * and first argument and answers delete and report with empty entities; a Tracking proxy throws on
 * any call. One option event is the user's own post and the other is someone else's. The test
 * checks the use case calls in order, and that the own post's event comes back on the Bus as an
 * OptionUpdateEvent, collected by a subscription taken before the calls and disposed after them.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import io.reactivex.Single
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionUpdateEvent
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The option sheet of the SNS tab deletes one's own post and reports someone else's. */
@RunWith(RobolectricTestRunner::class)
class SnsPresenterTest {
    /**
     * Entries look like "deleteOnePostForFeed:p1"; for a call without arguments args is null, so
     * the entry ends in null.
     */
    private val calls = mutableListOf<String>()

    /** The server side of the use case: answers delete and report, records what was asked. */
    private val useCase = Proxy.newProxyInstance(SnsUseCase::class.java.classLoader, arrayOf(SnsUseCase::class.java)) { _, m, args ->
        calls += "${m.name}:${args?.first()}"
        when (m.name) {
            "deleteOnePostForFeed" -> Single.just(DeleteOnePostForFeedEntity())
            "postSupportReport" -> Single.just(ReportEntity())
            else -> throw AssertionError("${m.name} not expected")
        }
    } as SnsUseCase
    private val tracking = Proxy.newProxyInstance(Tracking::class.java.classLoader, arrayOf(Tracking::class.java)) { _, m, _ ->
        throw AssertionError("${m.name} not expected")
    } as Tracking

    @Test
    fun ownPostIsDeletedAndOthersReported() {
        val updates = mutableListOf<OptionEvent>()
        // Subscribed before handleOption so events the presenter posts while handling are
        // collected.
        val sub = Bus.subject.ofType(OptionUpdateEvent::class.java).subscribe { updates += it.option }
        val presenter = SnsPresenter(useCase, tracking)

        val own = OptionEvent(post_id = "p1", is_mine = true, sheetType = Const.FeedOrCommentType.FEED)
        presenter.handleOption(own)
        // is_mine false sends this event to postSupportReport instead of the delete.
        presenter.handleOption(OptionEvent(post_id = "p2", report_source_id = "p2", is_mine = false))
        sub.dispose()

        assertEquals(listOf("deleteOnePostForFeed:p1", "postSupportReport:p2"), calls)
        // A completed delete is told to the other screens; the report is too.
        assertEquals(own, updates.first())
    }
}
