/*
 * Sends widget and shortcut taps to OnboardingActivity based on the intent's action. onCreate
 * matches the action against five fixed strings, and each match calls a private method. That
 * method may send a tracking event, then starts OnboardingActivity with a matching transition
 * source. An unmatched action starts nothing, and the activity finishes either way.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition

/**
 * ウィジェットのクリック時にアクションを分岐させる
 */
@AndroidEntryPoint
class OnWidgetClickActivity : OnWidgetClickActivityBase() {

    /**
     * Used for the news item, news more and search taps; the two Monst branches send no event.
     */
    @Inject lateinit var tracking: Tracking

    companion object {
        fun createIntent(
            context: Context
        ): Intent = Intent(context, OnWidgetClickActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These literals must equal the actions set on the widget intents; an unmatched or null
        // action matches no branch.
        when (intent.action) {
            "ACTION_CLICK_NEWS_WIDGET_ITEM" -> openNewsItem()
            "ACTION_CLICK_NEWS_WIDGET_MORE" -> openNewsViewMore()
            "ACTION_CLICK_SEARCH_WIDGET" -> openSearch()
            "ACTION_KEY_MONST_MULTI_RECRUIT" -> openMultiRecruit()
            "ACTION_MONST_MULTI" -> openMultiParticipation()
        }

        // Runs after every branch, matched or not, so the activity finishes for every action.
        finish()
    }

    private fun openNewsViewMore() {
        // 計測を送信
        tracking.event().trackWidgetNewsMoreTap()

        startActivity(OnboardingActivity.createIntent(this, OnboardingTransition.From.NewsWidgetViewMore))
    }

    private fun openNewsItem() {
        // A missing news_url becomes an empty string, which is then both tracked and passed as the
        // target url.
        val url = intent.getStringExtra("news_url").orEmpty()

        // 計測を送信
        tracking.event().trackWidgetNewsTap(url)

        startActivity(OnboardingActivity.createIntent(this, OnboardingTransition.From.SomethingUrl(url)))
    }

    private fun openSearch() {
        // 計測を送信
        tracking.event().trackWidgetSearchTap()

        startActivity(OnboardingActivity.createIntent(this, OnboardingTransition.From.SearchWidget))
    }

    private fun openMultiRecruit() {
        startActivity(
            OnboardingActivity.createIntent(this, OnboardingTransition.From.MonstMultiRecruitShortcutWidget)
        )
    }

    private fun openMultiParticipation() {
        startActivity(
            OnboardingActivity.createIntent(this, OnboardingTransition.From.MonstMultiParticipationShortcutWidget)
        )
    }
}
