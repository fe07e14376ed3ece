/*
 * Routes events from the app-wide Bus to an attached CommunityDummyActivity. attachView stores the
 * activity and subscribes to six event types. Each handler ignores events not marked for this
 * screen, through classType COMMUNITY_DUMMY or isDummyActivity, and turns the rest into a bottom
 * sheet, a dialog or a launch of PostDetailActivity. detachView is meant to follow attachView,
 * cancelling those subscriptions and releasing the activity.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import android.content.Context
import android.content.Intent
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityGameReleaseEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResponseCommentEvent
import jp.veldalix.gamewith.legacy.domain.usecase.community.CommunityUseCase
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity

class CommunityDummyPresenter(
    private val context: Context,
    private val communityUseCase: CommunityUseCase
) : BaseMarker() {

    /**
     * Null before attachView and after detachView; handlers use safe calls, so an event arriving
     * then does nothing.
     */
    private var activity: CommunityDummyActivity? = null

    private fun setEventRegister() {
        Bus.subject.ofType(OptionEvent::class.java).subscribe {
            // The Bus is shared by other screens, so option events raised elsewhere are skipped
            // here.
            if (it.classType === Const.ClassType.COMMUNITY_DUMMY) {
                activity?.showOptionBottomSheet(it)
            }
        }.addToBus(this)
        Bus.subject.ofType(CommunityJoinConfirmEvent::class.java).subscribe {
            if(it.isDummyActivity) {
                activity?.showJoinConfirmDialog(it.community)
            }
        }.addToBus(this)
        Bus.subject.ofType(CommunityExitConfirmEvent::class.java).subscribe {
            if(it.isDummyActivity) {
                activity?.showExitConfirmDialog(it)
            }
        }.addToBus(this)
        Bus.subject.ofType(FollowConfirmEvent::class.java).subscribe {
            if(it.isDummyActivity) {
                activity?.showFollowConfirmDialog(it)
            }
        }.addToBus(this)
        Bus.subject.ofType(CommunityGameReleaseEvent::class.java).subscribe {
            if(it.isDummyActivity) {
                activity?.showGameReleaseDialog(it.icon_url, it.short_name)
            }
        }.addToBus(this)
        Bus.subject.ofType(ResponseCommentEvent::class.java).subscribe {
            if (it.classType === Const.ClassType.COMMUNITY_DUMMY) {
                // Opens the post detail with the keyboard shown and AllDisplay false, for replying
                // to the given comment.
                val intent = Intent(context, PostDetailActivity::class.java)
                intent.putExtra("PostDetailFeedInfo", it.feed)
                intent.putExtra("PostDetailCommentInfo", it.comment)
                intent.putExtra("KeyboardVisible", true)
                intent.putExtra("AllDisplay", false)
                // The outcome returns to the activity's result handling under request code 110.
                activity?.launchForResult(intent, 110)
            }
        }.addToBus(this)

    }

    /**
     * This only copies the URL to the clipboard and opens nothing.
     */
    fun copyLink(url: String) {
        communityUseCase.copyToClipboard(url)
    }

    fun attachView(o: Any?) {
        // Unchecked cast: passing null or any other type throws here, before any subscription is
        // made.
        activity = o as CommunityDummyActivity
        // Each call adds a fresh set of subscriptions, so calling attachView again without
        // detachView in between would handle every event twice.
        setEventRegister()
    }

    fun detachView() {
        // Drops the Bus subscriptions that setEventRegister tied to this presenter with
        // addToBus(this), and the destroyed activity with them.
        Bus.unregister(this)
        activity = null
    }

}
