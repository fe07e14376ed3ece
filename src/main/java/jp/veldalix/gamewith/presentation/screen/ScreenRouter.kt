/*
 * Routes a URL string to an app screen, another app, the browser or a bus event. buildIntentResult
 * runs a fixed order of checks and ends in one of three ways: it acts itself (ALREADY_HANDLED), it
 * returns an Intent for the caller to start (CREATED_INTENT_ONLY), or it gives up (NOT_HANDLE).
 * The three public open methods share this routing. They differ only in how they start the
 * returned Intent and what they do on NOT_HANDLE: return false, open CmnWebViewActivity, or launch
 * through an ActivityResultLauncher. Each call reads the current user and current game fresh from
 * the injected repositories.
 */
package jp.veldalix.gamewith.presentation.screen

import java.net.URISyntaxException
import javax.inject.Inject
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.browser.BrowserLauncher
import app.event.UserBanEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.gamereview.Platform
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.domain.model.url.webpage.CommunityGameUrl
import jp.veldalix.gamewith.domain.model.url.webpage.GachaLabUrl
import jp.veldalix.gamewith.domain.model.url.webpage.GachaRecordUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.user.UserId
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.legacy.common.PostDetailPushParser
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListActivity
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageActivity
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import url.matcher.GoogleRedirectUrl
import url.matcher.PlayStoreUrl
import app.profile.ContentUrlSource
import profile.PushNotificationUrl
import profile.UserBanUrl
import profile.UserPenaltyUrl
import app.profile.UserProfileUrl
import app.url.SupportedUrl

class ScreenRouter @Inject constructor(
    private val userRepository: UserRepository,
    private val gameRepository: GameRepository
) {
    /**
     * Outcome of routing; intent is set only for CREATED_INTENT_ONLY, and the other states leave
     * it null.
     */
    private class IntentResult(val state: State, val intent: Intent? = null) {
        enum class State {
            ALREADY_HANDLED,
            CREATED_INTENT_ONLY,
            NOT_HANDLE,
        }
    }

    /**
     * Returns true whenever the URL was routed, even when a browser launch or bus event already
     * happened, so false means the caller must deal with the URL itself.
     */
    fun openUrl(context: Context, url: String): Boolean {
        val result = buildIntentResult(context, url)
        return when (result.state) {
            IntentResult.State.ALREADY_HANDLED -> true
            IntentResult.State.CREATED_INTENT_ONLY -> {
                result.intent?.also { context.startActivity(it) }
                true
            }
            IntentResult.State.NOT_HANDLE -> false
        }
    }

    /**
     * Same routing as openUrl, but an unrouted URL opens in the in-app web view instead of being
     * reported back.
     */
    fun openUrlOrWebView(context: Context, url: String) {
        val result = buildIntentResult(context, url)
        when (result.state) {
            IntentResult.State.ALREADY_HANDLED -> Unit
            IntentResult.State.CREATED_INTENT_ONLY -> {
                result.intent?.also { context.startActivity(it) }
            }
            IntentResult.State.NOT_HANDLE -> {
                val webViewIntent = CmnWebViewActivity.createIntent(context, url)
                context.startActivity(webViewIntent)
            }
        }
    }

    /**
     * Starts the routed Intent, or the web-view fallback, through the launcher so the caller gets
     * a result; URLs the router acts on directly launch nothing, so no result comes back for them.
     */
    fun openUrlForResult(context: Context, url: String, launcher: ActivityResultLauncher<Intent>) {
        val result = buildIntentResult(context, url)
        when (result.state) {
            IntentResult.State.ALREADY_HANDLED -> Unit
            IntentResult.State.CREATED_INTENT_ONLY -> {
                result.intent?.also { launcher.launch(it) }
            }
            IntentResult.State.NOT_HANDLE -> {
                val webViewIntent = CmnWebViewActivity.createIntent(context, url)
                launcher.launch(webViewIntent)
            }
        }
    }

    companion object ScreenRouterCompanion {
        /**
         * Uses the app's own URI scheme when some activity resolves it and otherwise falls back to
         * the https page; NEW_TASK lets this start from a non-Activity context, and a missing
         * handler is only logged.
         */
        fun openTwitterApp(context: Context) {
            try {
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_app"))
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_app"))
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.logThrowable(e)
            }
        }

        fun openPlayStoreListing(context: Context) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.veldalix.gamewith")
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            // Pinning the package to the Play Store app keeps the listing out of the browser; if
            // that app is absent, startActivity throws and the error is only logged.
            intent.setPackage("com.android.vending")

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.logThrowable(e)
            }
        }

        /**
         * No package is pinned here, so any handler of the link may open it; a missing handler is
         * only logged.
         */
        fun openPlayStoreUrl(context: Context, playStoreUrl: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.logThrowable(e)
            }
        }
    }

    /**
     * Parses an intent: URI and starts it as a browsable link; returns false when the URI is
     * malformed or no activity can handle it.
     */
    private fun startIntentUri(context: Context, url: String): Boolean {
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Adding BROWSABLE and clearing component and selector restricts resolution to
            // activities that accept browser links, so the URI cannot name a specific component;
            // the grant flags are masked off so no URI permissions pass to the target.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
            context.startActivity(intent)
            true
        } catch (ex: ActivityNotFoundException) {
            false
        } catch (ex: URISyntaxException) {
            false
        }
    }

    /**
     * The first matching check wins, e.g. a Play Store link or an intent: URI is acted on before
     * any custom-scheme parsing. A URL that is not a content URI goes to the browser and never
     * reaches the ban, penalty, profile or article checks below.
     */
    private fun buildIntentResult(context: Context, url: String): IntentResult {
        // Unwrap Google redirect links to their target URL
        val googleRedirectUrl = GoogleRedirectUrl.fromString(url)
        // If no target can be read, the original url is kept, and every later check uses redUrl.
        val redUrl = googleRedirectUrl?.getTargetUri()?.toString() ?: url
        val uri = Uri.parse(redUrl)
        val currentUser = userRepository.currentUser
        if (PlayStoreUrl.isPlayStoreLink(redUrl)) {
            ScreenRouterCompanion.openPlayStoreUrl(context, redUrl)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }
        if (uri.scheme == "intent") {
            startIntentUri(context, redUrl)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }
        // A custom-scheme URL that yields no Intent here falls through to the web URL checks below
        // instead of being dropped.
        val scheme = CustomUrlScheme.parse(redUrl)
        if (scheme != null) {
            val intent: Intent? = when (scheme) {
                is CustomUrlScheme.PlayList -> {
                    // A playlist id takes precedence over a type; a scheme with neither produces
                    // no Intent.
                    if (scheme.getPlaylistId() != null) {
                        PlayListActivity.createIntentFromUrlScheme(context, scheme)
                    } else if (scheme.getType() != null) {
                        // Each scheme type maps to a domain playlist type on the APP platform,
                        // e.g. POPULAR becomes POPULAR_WEEKLY.
                        val (type, platform) = when (scheme.getType()!!) {
                            CustomUrlScheme.PlayList.Type.HALL_OF_FAME -> PlayList.Type.HALL_OF_FAME to Platform.APP
                            CustomUrlScheme.PlayList.Type.POPULAR -> PlayList.Type.POPULAR_WEEKLY to Platform.APP
                            CustomUrlScheme.PlayList.Type.POPULAR_DAILY -> PlayList.Type.POPULAR_DAILY to Platform.APP
                            CustomUrlScheme.PlayList.Type.POPULAR_MONTHLY -> PlayList.Type.POPULAR_MONTHLY to Platform.APP
                        }
                        PlayListActivity.createIntent(context, type, platform)
                    } else {
                        null
                    }
                }
                is CustomUrlScheme.Walkthrough, is CustomUrlScheme.GameReview, is CustomUrlScheme.Notifications ->
                    MainActivity.createIntent(context, MainTransition.From.SomethingUrl(redUrl))
                is CustomUrlScheme.Profile -> {
                    val profileId = scheme.getProfileId()
                    if (profileId == null) {
                        MainActivity.createIntent(context, MainTransition.From.SomethingUrl(redUrl))
                    } else if (profileId == currentUser.id.value.toIntOrNull()) {
                        MainActivity.createIntent(context, MainTransition.From.SomethingUrl(redUrl))
                    } else {
                        // Another user's profile opens as a web page built from the configured API
                        // server URL and the id converted to a string.
                        val profileUrl = UserProfileUrl.create(AppApiServerUrlConfig.getServerUrl(), UserId(profileId.toString()))
                        CmnWebViewActivity.createIntent(context, profileUrl.value)
                    }
                }
                is CustomUrlScheme.Search -> {
                    SearchActivity.newUrlSchemeIntent(context, scheme)
                }
                else -> null
            }
            if (intent != null) {
                return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
            }
        }

        if (!ContentUrlSource.isContentUri(uri)) {
            BrowserLauncher.openUrlString(context, redUrl)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }

        // Ban and penalty URLs are never opened; they are posted on the bus for a subscriber to
        // react to.
        if (UserBanUrl.isUserBanUrl(redUrl)) {
            Bus.post(UserBanEvent)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }

        if (UserPenaltyUrl.isUserPenaltyUrl(redUrl)) {
            Bus.post(UserPenaltyEvent)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }

        // These in-app routes apply only to a logged-in user; for anyone else such URLs continue
        // to the checks below.
        if (currentUser.isLoggedIn) {
            // The current user's own profile page opens in the app
            val userProfileUrl = UserProfileUrl.parse(redUrl)
            if (userProfileUrl != null && userProfileUrl.userId == currentUser.id.value) {
                val intent = MainActivity.createIntent(context, MainTransition.From.SomethingUrl(redUrl))
                return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
            }
            if (PushNotificationUrl.isPushNotificationUrl(redUrl)) {
                // Push notification URLs open the post detail screen with the parsed entity and a
                // flag that marks the call as coming from the notifications list.
                val pushEntity = PostDetailPushParser.fromUrl(redUrl)
                val postDetailIntent = Intent(context, PostDetailActivity::class.java)
                postDetailIntent.putExtra("NotificationsListCall", true)
                postDetailIntent.putExtra("NotificationsEntity", pushEntity)
                return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, postDetailIntent)
            }
            val communityGameUrl = CommunityGameUrl.factory.createIfCommunityGameString(redUrl)
            if (communityGameUrl != null) {
                val intent = CommunityDummyActivity.createIntent(context, communityGameUrl.gameId)
                return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
            }
        }

        // Gacha record pages, and gacha lab pages whose URL contains the fixed substring, go to
        // the external browser.
        if (GachaRecordUrl.factory.isGachaRecordUrlString(redUrl)) {
            BrowserLauncher.openUrlString(context, redUrl)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }

        if (redUrl.contains("xn--eckwa2aa3a9c8j8bve9d") && GachaLabUrl.factory.isGachaLabUrlString(redUrl)) {
            BrowserLauncher.openUrlString(context, redUrl)
            return IntentResult(IntentResult.State.ALREADY_HANDLED)
        }

        // A valid walkthrough article opens in FirstViewActivity; any other supported URL opens in
        // the game review web page screen.
        val walkthroughArticleUrl = WalkthroughArticleUrl.factory.createIfValidString(redUrl)
        if (walkthroughArticleUrl != null) {
            val intent = FirstViewActivity.createIntent(context, walkthroughArticleUrl)
            return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
        } else if (SupportedUrl.isSupportedUrl(redUrl)) {
            val intent = GameReviewWebPageActivity.createIntent(context, redUrl)
            return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
        }

        val game = gameRepository.currentGame
        // A URL equal to the current game's page opens the main screen; this is skipped when the
        // current game id is GameId.invalid.
        if (game.id != GameId.invalid && game.url.value == redUrl) {
            val intent = MainActivity.createIntent(context, MainTransition.From.SomethingUrl(redUrl))
            return IntentResult(IntentResult.State.CREATED_INTENT_ONLY, intent)
        }

        // No rule matched, so the caller chooses the fallback.
        return IntentResult(IntentResult.State.NOT_HANDLE)
    }
}
