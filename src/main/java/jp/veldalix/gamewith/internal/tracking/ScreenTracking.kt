/*
 * Sends screen-view reports to an injected ScreenTracker. Every report carries a "network_type"
 * parameter, read from NetworkTypeProvider at the moment of the call. trackUri and trackScreen are
 * the two places that build the Bundle and call the tracker. All the named wrappers go through
 * trackScreen with a fixed screen-name string. Some of them also add a "title" or "url" parameter
 * first. An Activity must be passed on every call, since the tracker takes it with each report.
 */
package jp.veldalix.gamewith.internal.tracking

import javax.inject.Inject
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.analytics2.ScreenTracker

class ScreenTracking @Inject constructor(
    private val firebaseAnalyticsScreenTracking: ScreenTracker,
    private val networkTypeProvider: NetworkTypeProvider
) {

    /**
     * Uses the whole URI string as the screen name and sends a fresh Bundle holding only
     * network_type. It calls the tracker directly rather than going through trackScreen.
     */
    fun trackUri(
        activity: Activity,
        uri: Uri
    ) {
        Bundle().apply {
            // The network is read at send time, so the value reflects the connection when the
            // screen is shown.
            putString("network_type", networkTypeProvider.getNetworkStatus().value)
        }.also {
            firebaseAnalyticsScreenTracking.trackScreen(
                activity,
                uri.toString(),
                it
            )
        }
    }

    /**
     * If the caller passes a Bundle, network_type is written into that same Bundle, so the
     * caller's object is changed. With null, a new Bundle is made.
     */
    fun trackScreen(
        activity: Activity,
        screenName: String,
        bundle: Bundle? = null
    ) {
        (bundle ?: Bundle()).apply {
            // putString replaces any existing "network_type" key, so a value set by the caller is
            // always overwritten.
            putString("network_type", networkTypeProvider.getNetworkStatus().value)
        }.also {
            // The screen name and the Bundle go to the tracker unchanged. The name is exactly the
            // string the wrapper passed.
            firebaseAnalyticsScreenTracking.trackScreen(
                activity,
                screenName,
                it
            )
        }
    }

    /**
     * Wrappers like this one send only the fixed name plus network_type. Editing the string
     * changes the name reported, whatever the method is called.
     */
    fun trackSearchResultScreen(activity: Activity) {
        trackScreen(activity, "SearchResult_ScreenView")
    }

    fun trackSearchScreen(activity: Activity) {
        trackScreen(activity, "Search_ScreenView")
    }

    fun trackNotificationSettingScreen(activity: Activity) {
        trackScreen(activity, "NotificationSetting_ScreenView")
    }

    fun trackSnsAllScreen(activity: Activity) {
        trackScreen(activity, "SNS_All_ScreenView")
    }

    /**
     * The game name goes under "title", and trackScreen then adds network_type. For example,
     * gameName "A" on wifi sends title=A and network_type=wifi.
     */
    fun trackSnsGameScreen(activity: Activity, gameName: String) {
        Bundle().apply {
            putString("title", gameName)
        }.also {
            trackScreen(activity, "SNS_Game_ScreenView", it)
        }
    }

    fun trackNotificationSnsScreen(activity: Activity) {
        trackScreen(activity, "Notification_SNS_ScreenView")
    }

    /**
     * The reported name has a Walkthrough_ prefix that the method name lacks, so search by the
     * string when tracing reports.
     */
    fun trackEditFavoriteGameScreen(activity: Activity) {
        trackScreen(activity, "Walkthrough_EditFavoriteGame_ScreenView")
    }

    fun trackWalkthroughGameSelectScreen(activity: Activity) {
        trackScreen(activity, "Walkthrough_Game_Select_ScreenView")
    }

    fun trackWalkthroughMenuScreen(activity: Activity, gameName: String) {
        Bundle().apply {
            putString("title", gameName)
        }.also {
            trackScreen(activity, "Walkthrough_Menu_ScreenView", it)
        }
    }

    fun trackMonstDatabaseScreen(activity: Activity) {
        trackScreen(activity, "Monst_Database_ScreenView")
    }

    fun trackMonstMultiScreen(activity: Activity) {
        trackScreen(activity, "Monst_Multi_ScreenView")
    }

    fun trackMonstScheduleScreen(activity: Activity) {
        trackScreen(activity, "Monst_Schedule_ScreenView")
    }

    fun trackWalkthroughSearchGameScreen(activity: Activity) {
        trackScreen(activity, "Walkthrough_SearchGame_ScreenView")
    }

    /**
     * Unlike the game-name wrappers, the caller passes the title text itself, but it is stored
     * under the same "title" key.
     */
    fun trackWalkthroughSummaryScreen(activity: Activity, title: String) {
        Bundle().apply {
            putString("title", title)
        }.also {
            trackScreen(activity, "Walkthrough_Summary_ScreenView", it)
        }
    }

    /**
     * This is the only wrapper that stores its argument under "url" instead of "title".
     */
    fun trackWalkthroughTabScreen(activity: Activity, url: String) {
		Bundle().apply {
            putString("url", url)
        }.also {
            trackScreen(activity, "Walkthrough_Tab_ScreenView", it)
        }
    }

    fun trackWalkthroughTopScreen(activity: Activity, gameName: String) {
		Bundle().apply {
            putString("title", gameName)
        }.also {
            trackScreen(activity, "Walkthrough_Top_ScreenView", it)
        }
    }

    fun trackAboutAppScreen(activity: Activity) {
        trackScreen(activity, "AboutApp_ScreenView")
    }

    /**
     * The reported name is Notification_Announcement_ScreenView, not the method's wording, so the
     * two can drift apart.
     */
    fun trackAnnouncementScreen(activity: Activity) {
        trackScreen(activity, "Notification_Announcement_ScreenView")
    }

    fun trackBookmarkListScreen(activity: Activity) {
        trackScreen(activity, "BookmarkList_ScreenView")
    }

    fun trackCommunityDetailScreen(activity: Activity) {
        trackScreen(activity, "Community_Detail_ScreenView")
    }

    fun trackDrawerScreen(activity: Activity) {
        trackScreen(activity, "Drawer_ScreenView")
    }

    fun trackMonstFullscreenDatabaseScreen(activity: Activity) {
        trackScreen(activity, "Monst_FullscreenDatabase_ScreenView")
    }

    fun trackGameDiscoveryScreen(activity: Activity) {
        trackScreen(activity, "GameDiscovery_ScreenView")
    }

    fun trackNotificationGameScreen(activity: Activity) {
        trackScreen(activity, "Notification_Game_ScreenView")
    }

    fun trackGameReviewAppScreen(activity: Activity) {
        trackScreen(activity, "GameReview_App_ScreenView")
    }

    fun trackGameReviewArticleScreen(activity: Activity) {
        trackScreen(activity, "GameReview_Article_ScreenView")
    }

    fun trackGameReviewIntegrationTopScreen(activity: Activity) {
        trackScreen(activity, "GameReview_IntegrationTop_ScreenView")
    }

    fun trackGameReviewNewsScreen(activity: Activity) {
        trackScreen(activity, "GameReview_News_ScreenView")
    }

    fun trackGameReviewPcScreen(activity: Activity) {
        trackScreen(activity, "GameReview_PC_ScreenView")
    }

    fun trackGameReviewPs4Screen(activity: Activity) {
        trackScreen(activity, "GameReview_PS4_ScreenView")
    }

    fun trackGameReviewPs5Screen(activity: Activity) {
        trackScreen(activity, "GameReview_PS5_ScreenView")
    }

    fun trackGameReviewSwitchScreen(activity: Activity) {
        trackScreen(activity, "GameReview_Switch_ScreenView")
    }

    fun trackHistoryListScreen(activity: Activity) {
        trackScreen(activity, "HistoryList_ScreenView")
    }

    /**
     * Like the other no-argument wrappers, this sends only the screen name and network_type.
     */
    fun trackExpansionImageScreen(activity: Activity) {
        trackScreen(activity, "ExpansionImage_ScreenView")
    }

    fun trackMonstLineMultiRecruitScreen(activity: Activity) {
        trackScreen(activity, "Monst_LineMultiRecruit_ScreenView")
    }

    fun trackMonstMultiParticipateScreen(activity: Activity) {
        trackScreen(activity, "Monst_MultiParticipate_ScreenView")
    }

    fun trackMonstMultiRecruitScreen(activity: Activity) {
        trackScreen(activity, "Monst_MultiRecruit_ScreenView")
    }

    fun trackOnboardingScreen(activity: Activity) {
        trackScreen(activity, "Onboarding_ScreenView")
    }

    fun trackPointGetEventListScreen(activity: Activity) {
        trackScreen(activity, "PointGet_EventList_ScreenView")
    }

    fun trackPointGetOfferWallScreen(activity: Activity) {
        trackScreen(activity, "PointGet_OfferWall_ScreenView")
    }

    fun trackSnsPostScreen(activity: Activity) {
        trackScreen(activity, "SNS_Post_ScreenView")
    }

    /**
     * Differs from trackSnsPostScreen only by its screen-name string, and neither adds extra
     * parameters.
     */
    fun trackSnsPostDetailScreen(activity: Activity) {
        trackScreen(activity, "SNS_PostDetail_ScreenView")
    }
}
