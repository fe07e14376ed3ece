/*
 * Subscribes to Bus.subject around a single SnsErrorHandler.handleError call and collects whatever
 * is posted, then returns the handler's boolean together with that list. AuthorizationException
 * codes 1, 2 and 3 each map to one event. An unknown code is still reported as handled but posts
 * nothing, and any other error type is reported as not handled.
 */
package jp.veldalix.gamewith.start

import app.api.SnsErrorHandler
import app.event.UserBanEvent
import app.event.UserLogoutRequestEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.exception.SNSApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SNS API's authorization errors reach the bus as the logout, ban and penalty events. */
class BusEventsTest {

    private fun postedFor(type: String, code: Int): Pair<Boolean, List<Any>> {
        val posted = mutableListOf<Any>()
        // The list is read right after the call and the subscription is disposed at once, so only
        // events delivered during the call are counted.
        val disposable = Bus.subject.subscribe { posted.add(it) }
        val handled = SnsErrorHandler.handleError(SNSApiException.SNSApiError("m", type, code, 0))
        disposable.dispose()
        return handled to posted
    }

    @Test
    fun authorizationCodesPostTheirEvents() {
        assertEquals(true to listOf<Any>(UserLogoutRequestEvent), postedFor("AuthorizationException", 1))
        assertEquals(true to listOf<Any>(UserBanEvent), postedFor("AuthorizationException", 2))
        assertEquals(true to listOf<Any>(UserPenaltyEvent), postedFor("AuthorizationException", 3))
    }

    @Test
    fun unknownCodeIsHandledWithoutEvent() {
        val (handled, posted) = postedFor("AuthorizationException", 9)
        assertTrue(handled)
        assertTrue(posted.isEmpty())
    }

    @Test
    fun otherErrorTypeIsLeftToTheCaller() {
        val (handled, posted) = postedFor("ValidationException", 2)
        assertFalse(handled)
        assertTrue(posted.isEmpty())
    }
}
