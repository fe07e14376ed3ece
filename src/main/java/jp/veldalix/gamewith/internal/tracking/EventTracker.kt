/*
 * Turns user actions in the app into named analytics events. Each public track method fills an
 * Android Bundle with keys for its event and hands it to logEvent or logSimpleEvent. Those two
 * helpers stamp the current network type, always send to the Firebase wrapper, and also send to
 * AppsFlyer only when the event name is in appsFlyerEventNames. A few methods skip both helpers
 * and call AppsFlyer directly, so those events reach only AppsFlyer and carry no network type. The
 * class keeps no mutable state, so calls may come in any order.
 */
package jp.veldalix.gamewith.internal.tracking

import javax.inject.Inject
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.analytics2.FirebaseAnalyticsWrapper
import app.analytics.AppsFlyerTracker
import app.review.toDisplayName
import jp.veldalix.gamewith.domain.model.gamereview.GameDlFlag
import jp.veldalix.gamewith.domain.model.gamereview.Platform
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.presentation.BottomTabType

/**
 * Built by injection from an Android Context, which is used only as the argument to AppsFlyer
 * calls, the two SDK wrappers that receive events, and a provider asked for the current network
 * type on every event sent through logEvent or logSimpleEvent.
 */
class EventTracker @Inject constructor(
    private val context: Context,
    private val firebaseAnalyticsSdk: FirebaseAnalyticsWrapper,
    private val appsFlyerSdk: AppsFlyerTracker,
    private val networkTypeProvider: NetworkTypeProvider
) {

    /**
     * Fixed lookup tables shared by all instances. appsFlyerEventNames decides AppsFlyer
     * forwarding inside logEvent and logSimpleEvent by exact, case-sensitive match.
     * moduleEventNames maps a module label to its AppsFlyer impression event, and several labels
     * share one event: the four jack labels all count as GameReview_JackPanelImpression_Count, and
     * the nine ranking labels all count as GameReview_RankingImpression_Count.
     */
    companion object {
        // AppsFlyer にも送信するイベント
        private val appsFlyerEventNames = listOf(
            "app_active",
            "GameDLButton_Press",
            "Playlist_GameDLButton_Press",
            "GameReview_Transit"
        )

        // ゲームレビューモジュールの表示計測イベント
        private val moduleEventNames = mapOf(
            "ジャックパネル" to "GameReview_JackPanelImpression_Count",
            "ジャックパネル動画" to "GameReview_JackPanelImpression_Count",
            "ジャック広告" to "GameReview_JackPanelImpression_Count",
            "ジャック広告動画" to "GameReview_JackPanelImpression_Count",
            "スライダーパネル" to "GameReview_SliderPanelImpression_Count",
            "特集パネル" to "GameReview_FeaturedPanelImpression_Count",
            "Switchランキング" to "GameReview_RankingImpression_Count",
            "Appランキング" to "GameReview_RankingImpression_Count",
            "PS4ランキング" to "GameReview_RankingImpression_Count",
            "24時間ランキング" to "GameReview_RankingImpression_Count",
            "週間ランキング" to "GameReview_RankingImpression_Count",
            "月間ランキング" to "GameReview_RankingImpression_Count",
            "3ヶ月ランキング" to "GameReview_RankingImpression_Count",
            "半年ランキング" to "GameReview_RankingImpression_Count",
            "年間ランキング" to "GameReview_RankingImpression_Count"
        )
    }

    // region 画面表示中

    /**
     * ゲームレビュータブ表示
     */
    fun trackGameReviewTabStay() {
        // Tab-stay events have no parameters of their own, so logSimpleEvent adds only
        // network_type. None of these names are in appsFlyerEventNames, so they reach Firebase
        // only.
        logSimpleEvent("GameReview_Tab_Stay")
    }

    /**
     * 攻略タブ表示
     */
    fun trackWalkthroughTabStay() {
        logSimpleEvent("Walkthrough_Tab_Stay")
    }

    /**
     * sns タブ表示
     */
    fun trackSnsTabStay() {
        logSimpleEvent("SNS_Tab_Stay")
    }

    /**
     * プロフィールタブ表示
     */
    fun trackProfileTabStay() {
        logSimpleEvent("Profile_Tab_Stay")
    }

    // endregion

    // region タブ初回表示

    /**
     * ゲームレビュータブ初回表示
     */
    fun trackGameReviewTabStayFirst() {
        // First-display events use names distinct from the stay events above, so the caller
        // chooses which to send. Nothing in this class records whether a tab has already been
        // shown.
        logSimpleEvent("GameReview_Tab_Stay_First")
    }

    /**
     * 攻略初回表示
     */
    fun trackWalkthroughTabStayFirst() {
        logSimpleEvent("Walkthrough_Tab_Stay_First")
    }

    /**
     * sns 初回表示
     */
    fun trackSnsTabStayFirst() {
        logSimpleEvent("SNS_Tab_Stay_First")
    }

    /**
     * プロフィール初回表示
     */
    fun trackProfileTabStayFirst() {
        logSimpleEvent("Profile_Tab_Stay_First")
    }

    // endregion

    // region タブタップ

    /**
     * ゲームレビュータブタップ
     */
    fun trackGameReviewTabTap() {
        // Tab taps tag the category with the tab's area and the action as Clicked. The bundle is
        // created fresh on each call because logEvent writes network_type into it.
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.GameReview.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("GameReview_Tab_Tap", bundle)
    }

    /**
     * 攻略タブタップ
     */
    fun trackWalkthroughTabTap() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Walkthrough_Tab_Tap", bundle)
    }

    /**
     * sns タブタップ
     */
    fun trackSnsTabTap() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Sns.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("SNS_Tab_Tap", bundle)
    }

    /**
     * プロフィールタブタップ
     */
    fun trackProfileTabTap() {
        // Unlike the other tab taps, the profile tap is sent without category or action, carrying
        // only network_type.
        logSimpleEvent("Profile_Tab_Tap")
    }

    /**
     * 通知タブタップ
     */
    fun trackNotificationTabTap() {
        val bundle = Bundle()
        // The notification tab uses the Notifications category, which no other method in this
        // class sends.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Notifications.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Notification_Tab_Tap", bundle)
    }

    // endregion

    // region ゲームレビュー

    /**
     * ゲームレビュー詳細表示
     */
    fun trackGameReviewDetailShow(url: String) {
        val bundle = Bundle()
        // The URL is stored unchanged under the shared Url key, with no length limit, unlike the
        // title in trackWalkthroughSummaryShow.
        bundle.putString(TrackingField.Parameter.Url.value, url)
        logEvent("GameReview_Detail_Show", bundle)
    }

    /**
     * ゲームレビューからプレイリスト遷移
     */
    fun trackGameReviewPlaylistTransit(playlistId: Int?, type: PlayList.Type, platform: Platform) {
        val bundle = Bundle()
        // playlist_id is left out entirely when null instead of being written as a default, so the
        // event simply lacks the key. playlist_type and platform are always present, converted
        // through eventLogValue and toDisplayName.
        if (playlistId != null) {
            bundle.putInt("playlist_id", playlistId)
        }
        bundle.putString("playlist_type", type.eventLogValue())
        bundle.putString("platform", platform.toDisplayName())
        logEvent("GameReview_Playlist_Transit", bundle)
    }

    /**
     * プレイリスト詳細遷移
     */
    fun trackPlaylistDetailTransit(gameId: Int, index: Int, type: PlayList.Type) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        // index is passed through as given; nothing here checks its range or where it starts
        // counting.
        bundle.putInt("index", index)
        bundle.putString("playlist_type", type.eventLogValue())
        logEvent("Playlist_Detail_Transit", bundle)
    }

    /**
     * プレイリスト動画再生
     */
    fun trackPlaylistVideoPlay(gameId: Int, type: PlayList.Type) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        // Video plays record the game and the playlist type but no position, unlike the detail and
        // list taps.
        bundle.putString("playlist_type", type.eventLogValue())
        logEvent("Playlist_Video_Play", bundle)
    }

    /**
     * モジュール表示計測（AppsFlyer のみ）
     */
    fun logModuleEvent(moduleType: String, param: Bundle) {
        // Unknown labels, including any label not spelled exactly as a key in moduleEventNames,
        // return without sending anything. For example, "PS4ランキング" resolves to
        // GameReview_RankingImpression_Count. The caller's bundle goes straight to AppsFlyer, so
        // the event skips Firebase and gets no network_type.
        val eventName = moduleEventNames[moduleType] ?: return
        appsFlyerSdk.logEvent(context, eventName, param)
    }

    /**
     * プレイリスト遷移
     */
    fun trackPlaylistTransit(playlistId: Int) {
        val bundle = Bundle()
        bundle.putInt("playlist_id", playlistId)
        // The playlist type here is always NORMAL, whereas the other playlist events take the type
        // from the caller.
        bundle.putString("playlist_type", PlayList.Type.NORMAL.eventLogValue())
        logEvent("Playlist_Transit", bundle)
    }

    /**
     * プレイリストゲームDLボタン押下
     */
    fun trackPlaylistGameDlButtonPress(gameId: Int, url: String, index: Int, type: PlayList.Type, flag: GameDlFlag?) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        bundle.putString("url", url)
        bundle.putInt("index", index)
        bundle.putString("playlist_type", type.eventLogValue())
        // The three flag values are written together or not at all, so a null flag leaves out
        // is_cpi, is_tie_up_game and is_paid. Because Playlist_GameDLButton_Press is in
        // appsFlyerEventNames, logEvent sends this bundle to AppsFlyer as well as Firebase.
        if (flag != null) {
            bundle.putInt("is_cpi", flag.isCpi)
            bundle.putInt("is_tie_up_game", flag.isTieUpGame)
            bundle.putInt("is_paid", flag.isPaid)
        }
        logEvent("Playlist_GameDLButton_Press", bundle)
    }

    /**
     * プレイリストゲームリストタップ
     */
    fun trackPlaylistGamelistTap(gameId: Int, index: Int, type: PlayList.Type) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        bundle.putInt("index", index)
        bundle.putString("playlist_type", type.eventLogValue())
        logEvent("Playlist_Gamelist_Tap", bundle)
    }

    /**
     * ゲームレビューニュースタップ
     */
    fun trackGameReviewNewsTap(url: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Url.value, url)
        logEvent("GameReview_News_Tap", bundle)
    }

    /**
     * ゲーム発掘カード表示
     */
    fun trackGameDiscoveryCardShow(gameId: Int, name: String) {
        val bundle = Bundle()
        // Game-discovery show, detail and download events all pair game_id with the display name.
        // None of them is in appsFlyerEventNames, so they stay Firebase-only.
        bundle.putInt("game_id", gameId)
        bundle.putString("name", name)
        logEvent("GameDiscovery_Card_Show", bundle)
    }

    /**
     * ゲーム発掘サムネイル表示
     */
    fun trackGameDiscoveryThumbnailShow(gameId: Int, name: String, thumbnailUrl: String) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        bundle.putString("name", name)
        bundle.putString("thumbnail_url", thumbnailUrl)
        logEvent("GameDiscovery_Thumbnail_Show", bundle)
    }

    /**
     * ゲーム発掘ゲーム詳細ボタンタップ
     */
    fun trackGameDiscoveryDetailTap(gameId: Int, name: String) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        bundle.putString("name", name)
        logEvent("GameDiscovery_GameDetail_Tap", bundle)
    }

    /**
     * ゲーム発掘DLボタンタップ
     */
    fun trackGameDiscoveryDownloadTap(gameId: Int, name: String) {
        val bundle = Bundle()
        bundle.putInt("game_id", gameId)
        bundle.putString("name", name)
        logEvent("GameDiscovery_Download_Tap", bundle)
    }

    /**
     * ゲーム発掘閉じるボタンタップ
     */
    fun trackGameDiscoveryClose(gameId: Int?, name: String?, index: Int) {
        val bundle = Bundle()
        // gameId and name are each added only when non-null, independently of each other, so an
        // event may carry one without the other. index is always written.
        gameId?.let { bundle.putInt("game_id", it) }
        if (name != null) {
            bundle.putString("name", name)
        }
        bundle.putInt("index", index)
        logEvent("GameDiscovery_Close", bundle)
    }

    /**
     * ゲーム発掘一つ前戻るボタンタップ
     */
    fun trackGameDiscoveryReturnTap(
        gameId: Int?,
        name: String?,
        previousGameId: Int,
        previousName: String
    ) {
        val bundle = Bundle()
        gameId?.let { bundle.putInt("game_id", it) }
        if (name != null) {
            bundle.putString("name", name)
        }
        // The previous game's fields are non-null and always present, while the current game's
        // fields follow the same skip-on-null rule as trackGameDiscoveryClose.
        bundle.putInt("previous_game_id", previousGameId)
        bundle.putString("previous_name", previousName)
        logEvent("GameDiscovery_Return_Tap", bundle)
    }

    // endregion

    // region 攻略

    /**
     * 攻略詳細表示
     */
    fun trackWalkthroughDetailShow(url: String, gameName: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Url.value, url)
        // The game name goes under the literal key game_title rather than a TrackingField key,
        // matching the other game_title events in this class.
        bundle.putString("game_title", gameName)
        logEvent("Walkthrough_Detail_Show", bundle)
    }

    /**
     * 吹き出しロード完了
     */
    fun trackWalkthroughBalloonLoaded(url: Uri) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Browsing.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        // Uri arguments are stored through toString, because the Url key holds a plain string in
        // every event here.
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("Walkthrough_Balloon_Loaded", bundle)
    }

    /**
     * 吹き出しタップ
     */
    fun trackWalkthroughBalloonTap(url: Uri) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Browsing.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("Walkthrough_Balloon_Tap", bundle)
    }

    /**
     * ヘッダー動画要素表示
     */
    fun trackWalkthroughHeaderVideoShow(
        adId: Int,
        adUrl: String,
        videoId: Int,
        videoUrl: String,
        location: String
    ) {
        // The three header-video methods build identical bundles and differ only in event name.
        // Keeping their keys in step keeps the show, tap and close events comparable on the same
        // fields.
        val bundle = Bundle()
        bundle.putInt("ad_id", adId)
        bundle.putString("ad_url", adUrl)
        bundle.putInt("video_id", videoId)
        bundle.putString("video_url", videoUrl)
        bundle.putString("location", location)
        logEvent("Walkthrough_HeaderVideo_Show", bundle)
    }

    /**
     * ヘッダー動画要素タップ
     */
    fun trackWalkthroughHeaderVideoTap(
        adId: Int,
        adUrl: String,
        videoId: Int,
        videoUrl: String,
        location: String
    ) {
        val bundle = Bundle()
        bundle.putInt("ad_id", adId)
        bundle.putString("ad_url", adUrl)
        bundle.putInt("video_id", videoId)
        bundle.putString("video_url", videoUrl)
        bundle.putString("location", location)
        logEvent("Walkthrough_HeaderVideo_Tap", bundle)
    }

    /**
     * ヘッダー動画要素閉じる
     */
    fun trackWalkthroughHeaderVideoClose(
        adId: Int,
        adUrl: String,
        videoId: Int,
        videoUrl: String,
        location: String
    ) {
        val bundle = Bundle()
        bundle.putInt("ad_id", adId)
        bundle.putString("ad_url", adUrl)
        bundle.putInt("video_id", videoId)
        bundle.putString("video_url", videoUrl)
        bundle.putString("location", location)
        logEvent("Walkthrough_HeaderVideo_Close", bundle)
    }

    /**
     * 検索の攻略タイトルタップ
     */
    fun trackWalkthroughTitleTap(gameId: Int) {
        val bundle = Bundle()
        // Although the method name says Walkthrough, the event is logged under the Search_ prefix.
        bundle.putInt("game_id", gameId)
        logEvent("Search_WalkthroughTitle_Tap", bundle)
    }

    /**
     * フィルタータップ
     */
    fun trackWalkthroughFilterTap(category: String) {
        val bundle = Bundle()
        bundle.putString("category", category)
        logEvent("Walkthrough_Game_Select_Filter_Tap", bundle)
    }

    /**
     * グローバルメニュータップ
     */
    fun trackWalkthroughGlobalMenuTap(
        gameTitle: String,
        title: String,
        url: String,
        index: Int
    ) {
        val bundle = Bundle()
        bundle.putString("game_title", gameTitle)
        bundle.putString(TrackingField.Parameter.Title.value, title)
        bundle.putString(TrackingField.Parameter.Url.value, url)
        bundle.putInt("index", index)
        logEvent("WalkthroughTop_GlobalMenu_Tap", bundle)
    }

    /**
     * ランキング一覧ボタンタップ
     */
    fun trackWalkthroughTopRankingViewMoreTap(url: Uri) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("WalkthroughTop_RankingViewMore_Tap", bundle)
    }

    /**
     * ランキングタップ
     */
    fun trackWalkthroughTopRankingTap(index: Int, title: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        // The ranking position is stored as an Int under TappedItem, while
        // logWalkthroughGameSelect stores a String label under that same key. The type behind that
        // key therefore depends on the event.
        bundle.putInt(TrackingField.Parameter.TappedItem.value, index)
        bundle.putString(TrackingField.Parameter.Title.value, title)
        logEvent("WalkthroughTop_Ranking_Tap", bundle)
    }

    /**
     * 最近みたゲームタップ
     */
    fun trackWalkthroughRecentlyViewedTap() {
        logSimpleEvent("Walkthrough_Recently_Viewed_Game_Tap")
    }

    /**
     * ゲームを探すボタンタップ
     */
    fun trackWalkthroughGameSearchTap() {
        logSimpleEvent("Walkthrough_GameSearch_Tap")
    }

    /**
     * ゲームを探す検索
     */
    fun trackWalkthroughGameSearch(searchTerm: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.SearchTerm.value, searchTerm)
        logEvent("Walkthrough_GameSearch_Search", bundle)
    }

    /**
     * 初回のゲーム選択
     */
    fun trackWalkthroughGameSelectFirst(gameId: String) {
        val bundle = Bundle()
        // The first selection is its own event carrying only the game ID. It does not go through
        // logWalkthroughGameSelect, so it has no category, action or source label.
        bundle.putString(TrackingField.Parameter.GameId.value, gameId)
        logEvent("Walkthrough_Game_Select_First", bundle)
    }

    /**
     * お気に入りからゲーム選択
     */
    fun trackWalkthroughFavouriteSelect(gameId: String) {
        // The four selection methods differ only in the source label they hand to
        // logWalkthroughGameSelect, which becomes the TappedItem value.
        logWalkthroughGameSelect(gameId, "お気に入り")
    }

    /**
     * 一覧からゲーム選択
     */
    fun trackWalkthroughListSelect(gameId: String) {
        logWalkthroughGameSelect(gameId, "一覧")
    }

    /**
     * 新作からゲーム選択
     */
    fun trackWalkthroughNewSelect(gameId: String) {
        logWalkthroughGameSelect(gameId, "新作")
    }

    /**
     * 検索からゲーム選択
     */
    fun trackWalkthroughSearchSelect(gameId: String) {
        logWalkthroughGameSelect(gameId, "検索から")
    }

    /**
     * 攻略お気に入りの編集ボタンタップ
     */
    fun trackWalkthroughFavouriteEditTap() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Walkthrough_FavouriteGameEdit_Tap", bundle)
    }

    /**
     * 最新攻略の記事を表示
     */
    fun trackWalkthroughSummaryShow(
        title: String,
        sourceName: String,
        gameTitle: String,
        url: String
    ) {
        // Titles longer than 100 chars are cut to their first 100 UTF-16 chars. A 150-char title
        // is sent as its first 100, and a title of exactly 100 passes through unchanged.
        val limitTitle = if (title.length > 100) title.substring(0, 100) else title
        val bundle = Bundle()
        bundle.putString("title", limitTitle)
        bundle.putString("source_name", sourceName)
        bundle.putString("game_title", gameTitle)
        bundle.putString("url", url)
        logEvent("Walkthrough_Summary_Show", bundle)
    }

    /**
     * ニュースプッシュ通知を表示
     */
    fun trackWalkthroughNewsPushShow(url: String, newsTitle: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        // The news title is sent under the key body, not title, and the tap event below does the
        // same.
        bundle.putString("body", newsTitle)
        logEvent("Walkthrough_NewsPush_Show", bundle)
    }

    /**
     * ニュースプッシュ通知を開く
     */
    fun trackWalkthroughNewsPushTap(url: String, newsTitle: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("body", newsTitle)
        logEvent("Walkthrough_NewsPush_Tap", bundle)
    }

    /**
     * お知らせの攻略告知タップ
     */
    fun trackWalkthroughAnnouncementTap(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        // Announcement taps are logged under a Notification_ prefixed name, with the URL under a
        // literal url key.
        logEvent("Notification_WalkthroughAnnouncement_Tap", bundle)
    }

    /**
     * Shared body of the four selection methods: Walkthrough category, Completed action, the
     * caller's source label as TappedItem and the game ID as a string, all under one
     * Walkthrough_Game_Select event.
     */
    private fun logWalkthroughGameSelect(gameId: String, tappedItem: String) {
        val param = Bundle()
        param.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        param.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        param.putString(TrackingField.Parameter.TappedItem.value, tappedItem)
        param.putString(TrackingField.Parameter.GameId.value, gameId)
        logEvent("Walkthrough_Game_Select", param)
    }

    // endregion

    // region SNS

    /**
     * SNS ゲーム選択
     */
    fun trackSnsGameSelect(gameName: String) {
        val bundle = Bundle()
        // The SNS game name goes under the shared Title key with the Feed category, not under
        // game_title.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Feed.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        bundle.putString(TrackingField.Parameter.Title.value, gameName)
        logEvent("SNS_Game_Select", bundle)
    }

    /**
     * 投稿実行
     */
    fun trackSnsPostComment() {
        // SNS post, reply and like events carry no post or comment identifiers, only network_type.
        logSimpleEvent("SNS_Post_Comment")
    }

    /**
     * リプライ実行
     */
    fun trackSnsCommentReply() {
        logSimpleEvent("SNS_Comment_Reply")
    }

    /**
     * 投稿いいね
     */
    fun trackSnsPostLike() {
        logSimpleEvent("SNS_Post_Like")
    }

    /**
     * コメントいいね
     */
    fun trackSnsCommentLike() {
        logSimpleEvent("SNS_Comment_Like")
    }

    /**
     * SNS 設定タップ
     */
    fun trackSnsSettingTap() {
        logSimpleEvent("SNS_Setting_Tap")
    }

    // endregion

    // region 通知

    /**
     * プッシュ通知を開く
     */
    fun trackPushNotificationOpen(
        broadcastId: Int,
        type: String,
        url: String,
        title: String,
        body: String,
        isForeground: Boolean
    ) {
        // Maps the boolean to one of two labels: true gives app_state foreground and false gives
        // background.
        val appState = if (isForeground) "foreground" else "background"
        val bundle = Bundle()
        bundle.putInt("broadcast_id", broadcastId)
        bundle.putString("type", type)
        bundle.putString("url", url)
        bundle.putString("title", title)
        bundle.putString("body", body)
        bundle.putString("app_state", appState)
        logEvent("PushNotification_Broadcast_Open", bundle)
    }

    // endregion

    // region ブラウザ履歴

    /**
     * 履歴リスト遷移
     */
    fun trackHistoryListTransit(url: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Browsing.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url)
        logEvent("HistoryList_Transit", bundle)
    }

    /**
     * ブックマークリスト遷移
     */
    fun trackBookmarkListTransit() {
        val bundle = Bundle()
        // Bookmark-list transit has the same category and action as history-list transit but no
        // URL.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Browsing.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("BookmarkList_Transit", bundle)
    }

    /**
     * WebViewお気に入りに追加
     */
    fun trackWebViewBookmarkAdd(url: Uri) {
        val bundle = Bundle()
        // Bookmark add and remove use the Walkthrough category, while share and history use
        // Browsing, even though all of them are WebView actions.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("WebView_Bookmark_Add", bundle)
    }

    /**
     * WebViewお気に入りから削除
     */
    fun trackWebViewBookmarkRemove(url: Uri) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("WebView_Bookmark_Remove", bundle)
    }

    /**
     * WebViewをシェアする
     */
    fun trackWebViewShareTap(url: Uri) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Browsing.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url.toString())
        logEvent("WebView_ShareButton_Tap", bundle)
    }

    // endregion

    // region 検索

    /**
     * 攻略検索
     */
    fun trackWalkthroughSearch(
        searchTerm: String,
        tab: BottomTabType,
        walkthroughGameId: String = "",
        resultCount: Int
    ) {
        // The search type label is fixed for each entry point. walkthroughGameId has a default,
        // and resultCount comes after it, so a caller that omits walkthroughGameId must pass
        // resultCount by name.
        logSearch(
            searchTerm,
            "ゲーム攻略",
            tab,
            walkthroughGameId,
            resultCount
        )
    }

    /**
     * ゲーム探す検索
     */
    fun trackGameExploreSearch(searchTerm: String, tab: BottomTabType, resultCount: Int) {
        // Game-explore search always passes an empty walkthroughGameId, so walkthrough_game_id is
        // present in every Search_Search event.
        logSearch(
            searchTerm,
            "ゲーム探す",
            tab,
            "",
            resultCount
        )
    }

    /**
     * 攻略ランキングタップ
     */
    fun trackSearchWalkthroughRankingTap() {
        logSimpleEvent("Search_WalkthroughRanking_Tap")
    }

    /**
     * 攻略を探すタップ
     */
    fun trackWalkthroughFindTap() {
        logSimpleEvent("Search_WalkthroughFind_Tap")
    }

    /**
     * 攻略タイトルもっと見るタップ
     */
    fun trackSearchWalkthroughTitleViewMoreTap() {
        logSimpleEvent("Search_WalkthroughTitle_ViewMore_Tap")
    }

    /**
     * 検索履歴タップ
     */
    fun trackSearchHistoryTap(queryText: String) {
        val bundle = Bundle()
        // The tapped history query is stored under title, not under the SearchTerm key used by
        // logSearch.
        bundle.putString("title", queryText)
        logEvent("Search_SearchHistory_Tap", bundle)
    }

    /**
     * 検索結果リストタップ
     */
    fun trackSearchResultTap(
        index: Int,
        title: String,
        searchType: String,
        tab: BottomTabType,
        walkthroughGameId: String
    ) {
        // Shares the tab, SearchType and walkthrough_game_id keys with logSearch, but uses the
        // Clicked action and adds the result's position and title.
        val tabLabel = tab.getLabel()
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Search.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putInt(TrackingField.Parameter.TappedItem.value, index)
        bundle.putString(TrackingField.Parameter.Title.value, title)
        bundle.putString(TrackingField.Parameter.SearchType.value, searchType)
        bundle.putString("tab", tabLabel)
        bundle.putString("walkthrough_game_id", walkthroughGameId)
        logEvent("Search_Result_Tap", bundle)
    }

    /**
     * 検索のリストタップ
     */
    fun trackSearchFindListTap(url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        logEvent("Search_FindList_Tap", bundle)
    }

    /**
     * 検索のニュースタップ
     */
    fun trackSearchNewsTap(url: String, searchPageType: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Url.value, url)
        bundle.putString(TrackingField.Parameter.SearchType.value, searchPageType)
        logEvent("Search_News_Tap", bundle)
    }

    /**
     * Common body of both search entry points: one Search_Search event whose SearchType value
     * tells them apart. resultCount is stored as an Int, and a zero count is sent as 0 like any
     * other value.
     */
    private fun logSearch(
        searchTerm: String,
        searchType: String,
        tab: BottomTabType,
        walkthroughGameId: String,
        resultCount: Int
    ) {
        val tabLabel = tab.getLabel()
        val event = Bundle()
        event.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Search.value)
        event.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        event.putString(TrackingField.Parameter.SearchTerm.value, searchTerm)
        event.putString(TrackingField.Parameter.SearchType.value, searchType)
        event.putString("tab", tabLabel)
        event.putString("walkthrough_game_id", walkthroughGameId)
        event.putInt("result_count", resultCount)
        logEvent("Search_Search", event)
    }

    /**
     * 計測用のタブ表示名
     */
    private fun BottomTabType.getLabel(): String = when (this) {
        // This when has no else branch and is used as a value, so adding a BottomTabType entry
        // stops compilation here until the new entry gets a label.
        BottomTabType.GAME_REVIEW -> "ゲーム"
        BottomTabType.WALKTHROUGH -> "攻略"
        BottomTabType.SNS -> "SNS"
        BottomTabType.NOTIFICATIONS -> "お知らせ"
        BottomTabType.PROFILE -> "プロフ"
    }

    // endregion

    // region ドロワーメニュー・アプリレビュー

    /**
     * アプリレビュー問い合わせタップ
     */
    fun trackAppReviewContactTap() {
        logSimpleEvent("AppReview_Contact_Tap")
    }

    /**
     * アプリレビュー依頼表示
     */
    fun trackAppReviewRequestShow() {
        // App review events are parameterless and Firebase-only, since none of their names are in
        // appsFlyerEventNames.
        logSimpleEvent("AppReview_Request_Show")
    }

    /**
     * アプリレビュー依頼承諾
     */
    fun trackAppReviewRequestAccept() {
        logSimpleEvent("AppReview_Request_Accept")
    }

    /**
     * ドロワー閉じる
     */
    fun trackDrawerClose() {
        val bundle = Bundle()
        // Opening and closing the drawer both use the Completed action, so only the event name
        // tells them apart.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.DrawerMenu.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        logEvent("Drawer_Close", bundle)
    }

    /**
     * ドロワー開く
     */
    fun trackDrawerOpen() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.DrawerMenu.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        logEvent("Drawer_Open", bundle)
    }

    /**
     * ドロワー閲覧履歴
     */
    fun trackDrawerHistoryTransit(url: String) {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.DrawerMenu.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        bundle.putString(TrackingField.Parameter.Url.value, url)
        logEvent("Drawer_History_Transit", bundle)
    }

    /**
     * ドロワーブックマーク遷移
     */
    fun trackDrawerBookmarkTransit() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.DrawerMenu.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Drawer_Bookmark_Transit", bundle)
    }

    // endregion

    // region モンストマルチ

    /**
     * モンストマルチ参加
     */
    fun trackMonstMultiParticipate() {
        val bundle = Bundle()
        // These Monst multi events use the Walkthrough category. The widget and chatbot methods
        // send the same event names with the Widget or chatbot category, so the category is what
        // separates the sources.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Participate", bundle)
    }

    /**
     * モンストマルチ参加キャンセル
     */
    fun trackMonstMultiParticipationCancel() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Participation_Cancel", bundle)
    }

    /**
     * モンストマルチ募集
     */
    fun trackMonstMultiRecruit() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Recruit", bundle)
    }

    /**
     * モンストマルチ バイブレーションON
     */
    fun trackMonstMultiVibrationOn() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Walkthrough.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Vibration_On", bundle)
    }

    // endregion

    // region オファーウォール

    /**
     * オファーウォール DLボタンタップ
     */
    fun trackOfferWallDlButtonTap(url: Uri) {
        // Reads the _article query parameter. getQueryParameter returns null when the parameter is
        // absent, and that null is then stored as the article value.
        val article = url.getQueryParameter("_article")
        val bundle = Bundle()
        bundle.putString("article", article)
        logEvent("OfferWall_DLButton_Tap", bundle)
    }

    /**
     * オファーウォール 獲得ボタンタップ
     */
    fun trackOfferWallGetButtonTap(url: Uri) {
        val article = url.getQueryParameter("_article")
        val bundle = Bundle()
        bundle.putString("article", article)
        logEvent("OfferWall_GetButton_Tap", bundle)
    }

    // endregion

    // region オンボーディング

    /**
     * 利用規約リンクタップ
     */
    fun trackOnboardingTermTap() {
        // Onboarding taps carry only network_type and reach Firebase only.
        logSimpleEvent("Onboarding_Term_Tap")
    }

    /**
     * プライバシーポリシーリンクタップ
     */
    fun trackOnboardingPolicyTap() {
        logSimpleEvent("Onboarding_Policy_Tap")
    }

    /**
     * ログインボタンタップ
     */
    fun trackOnboardingLoginTap() {
        logSimpleEvent("Onboarding_Login_Tap")
    }

    /**
     * 開始ボタンタップ
     */
    fun trackOnboardingStartTap() {
        logSimpleEvent("Onboarding_Start_Tap")
    }

    // endregion

    // region アプリ全般

    /**
     * ポイント獲得イベント一覧のポイントボタンタップ
     */
    fun trackPointGetEventListPointButtonTap() {
        // Point-button taps carry no point or event identifiers, only network_type.
        logSimpleEvent("PointGet_EventList_PointButton_Tap")
    }

    /**
     * アプリ起動（AppsFlyer のみ）
     */
    fun trackAppActive() {
        // Sent straight to AppsFlyer with no bundle, so it skips Firebase and network_type even
        // though app_active is also listed in appsFlyerEventNames.
        appsFlyerSdk.logEvent(context, "app_active")
    }

    /**
     * 連続起動日数（AppsFlyer のみ）
     */
    fun trackContinuousLaunchDays(days: Int) {
        // The day count becomes part of the event name, so days = 7 produces
        // App_ContinuousLaunchDays_7 and each distinct count is a separate AppsFlyer event. No
        // range check is applied, so 0 or negative counts produce names too.
        val name = "App_ContinuousLaunchDays_$days"
        appsFlyerSdk.logEvent(context, name)
    }

    /**
     * ログイン完了
     */
    fun trackLogin() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Member.value)
        // Login is tagged with the Member category, the only use of that category in this class.
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        logEvent("Login", bundle)
    }

    /**
     * カスタムイベント送信
     */
    fun trackCustomEvent(eventName: String, param: Bundle) {
        // Passes any name and bundle through logEvent. The caller's bundle gets network_type
        // written into it, and it is also sent to AppsFlyer when the name is listed, for example
        // GameReview_Transit.
        logEvent(eventName, param)
    }

    /**
     * 強制ログアウト表示
     */
    fun trackForceLogoutShow() {
        // Forced-logout display carries no reason or state, only network_type.
        logSimpleEvent("ForceLogout_Show")
    }

    // endregion

    // region ウィジェット

    /**
     * ニュース追加
     */
    fun trackWidgetNewsAdd() {
        logSimpleEvent("Widget_News_Add")
    }

    /**
     * ニュース削除
     */
    fun trackWidgetNewsDelete() {
        logSimpleEvent("Widget_News_Delete")
    }

    /**
     * ニュースタップ
     */
    fun trackWidgetNewsTap(url: String) {
        val bundle = Bundle()
        // Widget news taps record the URL under the shared Url key with no category or action.
        bundle.putString(TrackingField.Parameter.Url.value, url)
        logEvent("Widget_News_Tap", bundle)
    }

    /**
     * ニュースもっと見るタップ
     */
    fun trackWidgetNewsMoreTap() {
        logSimpleEvent("Widget_News_More_Tap")
    }

    /**
     * ウィジェットから検索
     */
    fun trackWidgetSearchTap() {
        val bundle = Bundle()
        // Widget actions share the Widget category with the Clicked action.
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Widget.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Widget_Search_Tap", bundle)
    }

    /**
     * ウィジェット内モンストマルチ募集
     */
    fun trackWidgetMonstMultiRecruit() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Widget.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Recruit", bundle)
    }

    /**
     * ウィジェット内モンストマルチ参加
     */
    fun trackWidgetMonstMultiParticipate() {
        val bundle = Bundle()
        bundle.putString(TrackingField.Parameter.Category.value, TrackingField.Category.Widget.value)
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Clicked.value)
        logEvent("Monst_Multi_Participate", bundle)
    }

    // endregion

    // region チャットボット

    /**
     * チャットボットからモンストマルチ募集
     */
    fun trackChatbotMultiRecruit() {
        val bundle = Bundle()
        // The category is the literal string chatbot, not a TrackingField value.
        bundle.putString(TrackingField.Parameter.Category.value, "chatbot")
        bundle.putString(TrackingField.Parameter.Action.value, TrackingField.Action.Completed.value)
        logEvent("Monst_Multi_Recruit", bundle)
    }

    // endregion

    fun logEvent(name: String, param: Bundle) {
        // Writes network_type into the caller's bundle before sending, so the same changed
        // instance goes to Firebase and, for listed names, to AppsFlyer. A network_type already in
        // the bundle is overwritten, and the status is read fresh on each call.
        param.putString("network_type", networkTypeProvider.getNetworkStatus().value)
        firebaseAnalyticsSdk.logEvent(name, param)
        // Forwarding matches the name against the list by exact string equality, so a listed name
        // with different casing is not forwarded.
        if (appsFlyerEventNames.contains(name)) {
            appsFlyerSdk.logEvent(context, name, param)
        }
    }

    fun logSimpleEvent(name: String) {
        // Starts from an empty bundle, so the event carries only network_type, then follows the
        // same Firebase-then-AppsFlyer path as logEvent.
        val bundle = Bundle()
        bundle.putString("network_type", networkTypeProvider.getNetworkStatus().value)
        firebaseAnalyticsSdk.logEvent(name, bundle)
        if (appsFlyerEventNames.contains(name)) {
            appsFlyerSdk.logEvent(context, name, bundle)
        }
    }
}
