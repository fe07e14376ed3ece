/*
 * Holds the app's settings, each as a nested object bound to its own key in the same preferences
 * file, with typed accessors over the stored value. The objects that extend a PreferencesModel
 * value type name their key and default; the KotprefModel ones keep several keys each. Several
 * getters write as they read, such as the launch times, the foreground list and the discovery
 * version, so each read counts as an event.
 */
package jp.veldalix.gamewith.internal.preferences

import com.chibatching.kotpref.KotprefModel
import java.util.UUID
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.internal.sdk.kotpref.PreferencesModel
import jp.veldalix.gamewith.internal.server.AnnouncementApiServerUrl
import jp.veldalix.gamewith.internal.server.AppApiServerUrl
import jp.veldalix.gamewith.internal.server.ChatBotServerUrl
import jp.veldalix.gamewith.internal.server.MonstMultiServerUrl
import jp.veldalix.gamewith.internal.server.SearchServerUrl
import org.json.JSONObject
import time.clock.AppClock

/**
 * App-wide settings. Every entry is kept in the one "<packageName>.internal" file that
 * InternalPreferencesOpener opens; each entry has its own key there.
 */
object AppConfig {

    // region server URLs: a stored URL that matches no known server falls back to the product one

    object AppApiServerUrlConfig : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "app_api_server_url"
        override fun defaultValue() = AppApiServerUrl.GameWithJp.value
        override fun defaultValue2() = defaultValue()

        val serverUrl: AppApiServerUrl
            @JvmName("serverUrl") get() = AppApiServerUrl.fromValue(value) ?: AppApiServerUrl.GameWithJp

        fun getServerUrl(): AppApiServerUrl = serverUrl
    }

    object MonstMultiServerUrlConfig : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "monst_multi_server_url"
        override fun defaultValue() = MonstMultiServerUrl.Product.value
        override fun defaultValue2() = defaultValue()

        fun getServerUrl(): MonstMultiServerUrl = MonstMultiServerUrl.fromValue(value) ?: MonstMultiServerUrl.Product
    }

    object ChatBotServerUrlConfig : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "chat_bot_server_url"
        override fun defaultValue() = ChatBotServerUrl.Product.value
        override fun defaultValue2() = defaultValue()

        fun getServerUrl(): ChatBotServerUrl = ChatBotServerUrl.fromValue(value) ?: ChatBotServerUrl.Product
    }

    object SearchServerUrlConfig : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "search_server_url"
        override fun defaultValue() = SearchServerUrl.Product.value
        override fun defaultValue2() = defaultValue()

        fun current(): SearchServerUrl = SearchServerUrl.fromValue(value) ?: SearchServerUrl.Product
    }

    object AnnouncementApiServerUrlConfig : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "announcement_api_server_url"
        override fun defaultValue() = AnnouncementApiServerUrl.product.value
        override fun defaultValue2() = defaultValue()

        val serverUrl: AnnouncementApiServerUrl
            get() = AnnouncementApiServerUrl.fromValue(value) ?: AnnouncementApiServerUrl.product
    }

    // endregion

    // region Monster Strike multi

    object MonstMultiUid : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "monst_multi_uid"
        override fun defaultValue() = ""

        /** The first call makes a random uid and keeps it; later calls return the same one. */
        fun getOrCreateUid(): String {
            // An empty value counts as no uid, so setUid with an empty string makes the next call
            // create a new one.
            if (value.isEmpty()) {
                value = UUID.randomUUID().toString()
            }
            return value
        }

        fun setUid(uid: String) {
            value = uid
        }
    }

    object MonstMultiVibrationStatus : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "monst_multi_vibration"
        override fun defaultValue() = false

        var isEnabled: Boolean
            get() = value
            /**
             * The setter is renamed because its default JVM name, setEnabled(Boolean), would clash
             * with the setEnabled function below.
             */
            @JvmName("putEnabled") set(enabled) { value = enabled }

        fun setEnabled(enabled: Boolean) {
            value = enabled
        }
    }

    object OnMonstVibrationOnBoardingFlag : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "monst_vibration_on_boarding"
        /**
         * Defaults to true, so the on-boarding shows until something sets shouldShowOnBoarding to
         * false.
         */
        override fun defaultValue() = true
        override fun defaultValue6() = true

        var shouldShowOnBoarding: Boolean
            get() = value
            set(show) { value = show }
    }

    // endregion

    // region tabs and badges

    object CurrentBottomTab : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "current_bottom_tab"
        override fun defaultValue() = ""

        /**
         * Both accessors are renamed because their default JVM names are getCurrentTab() and
         * setCurrentTab(String), which are also declared below.
         */
        var currentTab: String
            @JvmName("readCurrentTab") get() = value
            @JvmName("writeCurrentTab") set(tab) { value = tab }

        fun getCurrentTab(): String = value

        fun setCurrentTab(tab: String) {
            value = tab
        }
    }

    object SnsNotificationTabBadgeRead : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "sns_notification_tab_badge_read"
        /**
         * True by default, so the tab shows no badge until markUnread is called.
         */
        override fun defaultValue() = true
        override fun defaultValue6() = true

        fun isRead(): Boolean = value

        fun markRead() {
            value = true
        }

        fun markUnread() {
            value = false
        }
    }

    object WalkthroughAnnouncementUnreadCount : PreferencesModel.IntValue(InternalPreferencesOpener) {
        override fun keyName() = "walkthrough_announcement_unread_count"
        override fun defaultValue() = 0

        fun getUnreadCount(): Int = value

        /**
         * NotificationsRepositoryImpl sets this to the count of unread stored walkthrough
         * announcements each time it lists them, and lowers it by one, not below zero, when one is
         * marked read.
         */
        fun setUnreadCount(count: Int) {
            value = count
        }

        fun resetUnread() {
            value = 0
        }
    }

    /** Unread while the newest announcement seen by the app is newer than the last one viewed. */
    object AnnouncementNotificationBadge : KotprefModel(preferencesOpener = InternalPreferencesOpener) {
        private var latestNotifiedAt by longPref(key = "announcement_latest_notified_at")
        private var viewedAt by longPref(key = "announcement_viewed_at")

        fun hasUnread(): Boolean = latestNotifiedAt > viewedAt

        /**
         * Only moves forward, so an older list fetched later cannot lower it. Example: latest 120
         * and viewed 100 make hasUnread true; updateLatest(110) keeps 120; markAllViewed sets
         * viewed to 120, and hasUnread stays false until a notifiedAt above 120 arrives.
         */
        fun updateLatest(notifiedAt: Long) {
            if (notifiedAt > latestNotifiedAt) latestNotifiedAt = notifiedAt
        }

        fun markAllViewed() {
            viewedAt = latestNotifiedAt
        }
    }

    object FirstVisitOnGameReviewTab : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "first_visit_on_game_review_tab"
        override fun defaultValue() = false

        /**
         * The stored default is false, so every caller sees a first visit until markVisited runs.
         */
        fun isFirstVisit(): Boolean = !value

        fun markVisited() {
            value = true
        }
    }

    object ReviewTabUserTimer : KotprefModel(preferencesOpener = InternalPreferencesOpener) {
        /** A tab counts as used for this long after its last use. */
        private const val USE_PERIOD_SECONDS = 30L * 24 * 60 * 60

        /**
         * The key holds the enum constant's name, so renaming a constant loses the uses recorded
         * under the old name.
         */
        private fun key(type: GameReview.Type) = "review_tab_used_at_" + type.name

        fun recordUse(type: GameReview.Type) {
            preferences.edit().putLong(key(type), AppClock.currentEpochSecond()).apply()
        }

        /** For each tab ever used: true once its last use is older than the use period. */
        fun getEligibility(): Map<GameReview.Type, Boolean> {
            // Types never recorded are left out of the map rather than mapped to false, so the 0
            // default of getLong is never used. Example: a use at 1,000,000 with now at 3,592,000
            // gives a gap of 2,592,000, exactly the period, so true.
            val now = AppClock.currentEpochSecond()
            return GameReview.Type.values()
                .filter { preferences.contains(key(it)) }
                .associateWith { now - preferences.getLong(key(it), 0L) >= USE_PERIOD_SECONDS }
        }
    }

    // endregion

    // region launches

    object FirstLaunchTimestamp : PreferencesModel.LongValue(InternalPreferencesOpener) {
        override fun keyName() = "first_launch_timestamp"
        override fun defaultValue() = 0L

        /** Epoch seconds of the first read, which is kept from then on. */
        val firstLaunchTimestamp: Long
            get() {
                // Zero stands for unset; the first read stores the current time and every later
                // read returns that same time.
                if (value == 0L) value = AppClock.currentEpochSecond()
                return value
            }
    }

    object LatestLaunchTime : PreferencesModel.LongValue(InternalPreferencesOpener) {
        override fun keyName() = "latest_launch_time"
        override fun defaultValue() = 0L

        /** Epoch seconds of the previous launch; each read records this one. */
        val latestLaunchTime: Long
            get() {
                // Reading has a side effect. Example: stored 500 and now 800 returns 500 and
                // stores 800, so a second read right after returns 800. On the first launch, with
                // 0 stored, it returns now.
                val now = AppClock.currentEpochSecond()
                val previous = if (value == 0L) now else value
                value = now
                return previous
            }
    }

    object ForegroundTimestampList : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "foreground_timestamp_list"
        override fun defaultValue() = ""

        private const val KEEP = 3

        /**
         * A part that fails toLongOrNull is dropped, so the default empty string gives an empty
         * list.
         */
        val timestamps: List<Long>
            get() = value.split(',').mapNotNull { it.toLongOrNull() }

        /** Records this foreground and keeps the latest three. */
        fun getRecentTimestamps(): List<Long> {
            // Example: stored "10,20,30" and now 40 give [20, 30, 40], which is also written back;
            // every call adds one entry.
            val list = (timestamps + AppClock.currentEpochSecond()).takeLast(KEEP)
            value = list.joinToString(",")
            return list
        }
    }

    object OfferedAppReviewFlag : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "offered_app_review"
        override fun defaultValue() = false

        var isOffered: Boolean
            get() = value
            set(offered) { value = offered }
    }

    // endregion

    // region tutorials and on-boarding

    object NeedShowBalloonTutorial : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "need_show_balloon_tutorial"
        override fun defaultValue() = true
        /**
         * True by default, so the tutorial counts as needed until markShown.
         */
        override fun defaultValue6() = true

        fun isNeeded(): Boolean = value

        fun markShown() {
            value = false
        }
    }

    object FirstViewBalloonTutorialDescriptionCompleted : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "first_view_balloon_tutorial_description_completed"
        override fun defaultValue() = false

        fun isCompleted(): Boolean = value

        fun markCompleted() {
            value = true
        }
    }

    object FirstViewHeaderVideoShowCounter : KotprefModel(preferencesOpener = InternalPreferencesOpener) {
        private var day by longPref(key = "first_view_header_video_day")
        private var count by intPref(key = "first_view_header_video_count")
        private var disabled by booleanPref(key = "first_view_header_video_disabled")

        /**
         * Epoch days: seconds divided by 86,400, so the day turns at midnight UTC, not at local
         * midnight.
         */
        private fun today(): Long = AppClock.currentEpochSecond() / (24 * 60 * 60)

        /**
         * Only checks; the caller has to call recordShow after each show for the limit to hold.
         * Example: max 2 with day equal to today and count 2 gives false; the next day shownToday
         * is 0 and it gives true.
         */
        fun shouldShow(maxDisplayTimesPerDay: Int): Boolean {
            if (disabled) return false
            val shownToday = if (day == today()) count else 0
            return shownToday < maxDisplayTimesPerDay
        }

        fun recordShow() {
            val today = today()
            // A stored day other than today restarts the count at 1 for this show.
            count = if (day == today) count + 1 else 1
            day = today
        }

        /**
         * Nothing in this object clears the flag, so shouldShow stays false from then on.
         */
        fun disable() {
            disabled = true
        }
    }

    enum class OnBoardingState { NOT_YET, NEED_SHOW, SHOWED }

    object WalkthroughDrawerOnBoardingStatus : PreferencesModel.EnumValue<OnBoardingState>(InternalPreferencesOpener) {
        override fun keyName() = "walkthrough_drawer_on_boarding"
        override fun defaultValue() = OnBoardingState.NOT_YET
        override fun enumClass() = OnBoardingState::class

        fun isNeedShow(): Boolean = value == OnBoardingState.NEED_SHOW

        /** Once shown, it is not asked for again. */
        fun markNeedShow() {
            // Only NOT_YET moves to NEED_SHOW; markShowed also works from NOT_YET, skipping
            // NEED_SHOW.
            if (value == OnBoardingState.NOT_YET) value = OnBoardingState.NEED_SHOW
        }

        fun markShowed() {
            value = OnBoardingState.SHOWED
        }
    }

    object RegisterFavoriteGameTutorialStatus : PreferencesModel.EnumValue<RegisterFavoriteGameTutorialStatus.State>(InternalPreferencesOpener) {
        enum class State { NOT_YET, NEED_SHOW, SHOWED }

        override fun keyName() = "register_favorite_game_tutorial"
        override fun defaultValue() = State.NOT_YET
        override fun enumClass() = State::class

        val getStatus: State
            get() = value

        fun markNeedShow() {
            // As with the walkthrough drawer, only NOT_YET becomes NEED_SHOW, so after markShowed
            // this call changes nothing.
            if (value == State.NOT_YET) value = State.NEED_SHOW
        }

        fun markShowed() {
            value = State.SHOWED
        }
    }

    object WalkthroughIconOnBoardingFlag : PreferencesModel.BooleanValue(InternalPreferencesOpener) {
        override fun keyName() = "walkthrough_icon_on_boarding"
        override fun defaultValue() = false

        /**
         * Both accessors are renamed because their default JVM names, isIconOnBoardingNeeded() and
         * setIconOnBoardingNeeded(Boolean), are also declared as functions below.
         */
        var isIconOnBoardingNeeded: Boolean
            @JvmName("readIconOnBoardingNeeded") get() = value
            @JvmName("writeIconOnBoardingNeeded") set(needed) { value = needed }

        fun isIconOnBoardingNeeded(): Boolean = value

        fun setIconOnBoardingNeeded(needed: Boolean) {
            value = needed
        }
    }

    object GameDiscoveryStatus : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "game_discovery_version"
        override fun defaultValue() = ""

        /** True once for each new version; the version is then remembered. */
        fun shouldShow(version: String): Boolean {
            // Reading also writes: the first call with a new version returns true and stores it.
            // Example: stored "1.2", shouldShow("1.3") is true, and a second shouldShow("1.3") is
            // false.
            if (version == value) return false
            value = version
            return true
        }
    }

    // endregion

    // region other screens

    object ArticleStockPosition : PreferencesModel.IntValue(InternalPreferencesOpener) {
        override fun keyName() = "article_stock_position"
        override fun defaultValue() = 0

        /**
         * The setter's default JVM name setPosition(Int) would clash with the function below, so
         * both accessors are renamed.
         */
        var position: Int
            @JvmName("readPosition") get() = value
            @JvmName("writePosition") set(p) { value = p }

        fun setPosition(p: Int) {
            value = p
        }
    }

    object SnsFollowerOnlyState : PreferencesModel.StringValue(InternalPreferencesOpener) {
        override fun keyName() = "sns_follower_only_states"
        override fun defaultValue() = "{}"
        override fun defaultValue2() = defaultValue()

        /** Game key to "followers only", kept as one JSON object. */
        var states: Map<String, Boolean>
            get() {
                // A malformed stored string reads as an empty map instead of throwing. optBoolean
                // turns a value that is not a JSON boolean into false unless it is the string
                // true. The setter replaces the whole object, so changing one game means reading
                // the map, changing it and setting it back.
                val json = runCatching { JSONObject(value) }.getOrDefault(JSONObject())
                return json.keys().asSequence().associateWith { json.optBoolean(it) }
            }
            set(map) { value = JSONObject(map).toString() }

        /**
         * Stores the string as given; the states getter turns bad JSON into an empty map.
         */
        fun setStatesJson(json: String) {
            value = json
        }
    }

    object AppAnnouncementIds : PreferencesModel.StringSetValue(InternalPreferencesOpener) {
        override fun keyName() = "app_announcement_ids"
        override fun defaultValue(): Set<String> = LinkedHashSet()

        fun containsId(id: String): Boolean = value.contains(id)

        fun addId(id: String) {
            // Builds a new set from value plus id instead of adding to value, since a set read
            // from SharedPreferences must not be changed in place; adding an id already present
            // leaves the set as it was.
            preferences.edit().putStringSet(keyName(), value + id).apply()
        }
    }

    object NotifyGameReviewNewsAtWalkthroughTabTimestamp : PreferencesModel.LongValue(InternalPreferencesOpener) {
        override fun keyName() = "notify_game_review_news_at_walkthrough_tab"
        override fun defaultValue() = 0L

        /** Epoch seconds of the last notice. */
        val timestamp: Long
            get() = value

        /**
         * Until the first call the timestamp reads 0.
         */
        fun recordNow() {
            value = AppClock.currentEpochSecond()
        }
    }

    object NewsWidgetPlatformSetting : KotprefModel(preferencesOpener = InternalPreferencesOpener) {
        private var platformsJson by stringPref(key = "news_widget_platforms")
        /**
         * Only the ids turned off are stored, as strings, so a platform the server adds later
         * starts as enabled.
         */
        private var disabledIds by stringSetPref(key = "news_widget_disabled_platform_ids")

        /** The platforms the server offers, as last fetched. */
        var enabledPlatforms: List<News.Platform>
            get() = runCatching {
                // Kept as a JSON array of {id, label}; an empty or malformed string, or an entry
                // missing a key, makes the whole list read as empty.
                val json = org.json.JSONArray(platformsJson)
                (0 until json.length()).map { json.getJSONObject(it) }
                    .map { News.Platform(it.getInt("id"), it.getString("label")) }
            }.getOrDefault(emptyList())
            set(list) {
                platformsJson = org.json.JSONArray(list.map { JSONObject().put("id", it.id).put("label", it.label) }).toString()
            }

        /** Each platform and whether the widget shows it; all are on until turned off. */
        fun getPlatformStates(platforms: List<News.Platform>): Map<News.Platform, Boolean> =
            platforms.associateWith { !disabledIds.contains(it.id.toString()) }

        fun setPlatformEnabled(platform: News.Platform, isEnabled: Boolean) {
            val id = platform.id.toString()
            // Removes or adds one id; turning on an id not in the set, or off one already in it,
            // changes nothing.
            disabledIds = if (isEnabled) disabledIds - id else disabledIds + id
        }

        /**
         * Example: stored platforms 1, 2 and 3 with disabled {"2"} give [1, 3]; a disabled id that
         * is no longer among the stored platforms has no effect.
         */
        fun getEnabledPlatformIds(): List<Int> =
            enabledPlatforms.map { it.id }.filter { !disabledIds.contains(it.toString()) }
    }

    // endregion
}
