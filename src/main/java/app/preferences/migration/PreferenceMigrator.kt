/*
 * Moves values from old SharedPreferences files into their current stores, then removes the old
 * keys and files. migrate runs one step per setting. Most steps check for a key, copy its value
 * into AppConfig, UserPreferences or OnePostPreferences, remove the key and then delete the whole
 * file. The auth and push steps are instead guarded by a stored version number and run only until
 * that version reaches 1. Once the old keys are gone, a later call copies nothing.
 */
package app.preferences.migration

import javax.inject.Inject
import android.content.Context
import app.util.getStringOrDefault
import com.google.gson.Gson
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity

/**
 * 旧SharedPreferencesの値を現在の保存先へ移行する
 */
class PreferenceMigrator @Inject constructor(
    private val userPreferences: UserPreferences,
    private val context: Context,
    private val onePostPreferences: OnePostPreferences,
    private val pushPreferences: PushPreferences
) {
    /**
     * Old file and key names; each must equal the stored name exactly, or contains() is false and
     * the step moves nothing.
     */
    companion object {
        private const val OLD_AUTH_PREFERENCES_NAME = "SP_AUTH_NAME"
        private const val OLD_AUTH_PREFERENCES_AUTHORIZATION_KEY = "AUTHORIZATION_KEY"
        private const val OLD_AUTH_PREFERENCES_USER_ID_KEY = "USER_ID_NAME"

        private const val OLD_UID_PREFERENCES_NAME = "SP_UID_NAME"
        private const val OLD_UID_PREFERENCES_UID_KEY = "UID_KEY_NAME"

        private const val OLD_HOME_FOLLOWER_ONLY_PREFERENCES_NAME =
            "SP_HOME_FOLLOWER_ONLY_NAME"
        private const val OLD_HOME_FOLLOWER_ONLY_PREFERENCES_HOME_FOLLOWER_ONLY_KEY =
            "HOME_FOLLOWER_ONLY_KEY_NAME"

        private const val OLD_ARTICLE_STOCK_PREFERENCES_NAME = "article_stock_name"
        private const val OLD_ARTICLE_STOCK_PREFERENCES_POSITION_KEY =
            "article_stock_name_position"

        private const val OLD_DISPLAY_SIZE_SP_NAME = "SP_DISPLAY_SIZE_NAME"

        private const val OLD_SELECTED_TAB_SP_NAME = "SP_APP_SELECTED_TAB_NAME"
        private const val OLD_SELECTED_TAB_STRING_KEY = "SELECTED_BOTTOM_NAV_TAB_KEY_NAME"

        private const val OLD_MONST_MULTI_VIBRATION_BOOLEAN_KEY = "monst_multi_vibration"

        private const val OLD_TUTORIAL_POST_SUPPORT_STATUS_SP_NAME = "SP_TUTORIAL_POST_SUPPORT_STATUS_NAME"
        private const val OLD_TUTORIAL_POST_GAME_STATUS_KEY = "TUTORIAL_POST_GAME_STATUS_KEY_NAME"
        private const val OLD_TUTORIAL_POST_INPUT_STATUS_KEY = "TUTORIAL_POST_INPUT_STATUS_KEY_NAME"

        private const val OLD_SNS_BADGE_IS_READ_KEY_NAME = "sns_notification_tab_badge_is_read"

        private const val OLD_FIRST_VISIT_KEY_NAME = "is_first_visit"

        private const val OLD_SEARCH_GAME_PREFERENCES_NAME = "SP_GAME_NAME"
        private const val OLD_SEARCH_GAME_ID_KEY_NAME = "SEARCH_GAME_ID_KEY_NAME"
        private const val OLD_SHORT_NAME_KEY_NAME = "SHORT_NAME_KEY_NAME"
        private const val OLD_GAME_ICON_URL_KEY_NAME = "GAME_ICON_URL_KEY_NAME"

        private const val OLD_TMP_POST_INPUT_SP_NAME = "SP_POST_INPUT_TEMP_NAME"
        private const val OLD_POST_INPUT_OGP_CANCELED_KEY = "POST_INPUT_OGP_CANCELED_KEY_NAME"
        private const val OLD_POST_INPUT_BODY_KEY = "POST_INPUT_BODY_KEY_NAME"
        private const val OLD_POST_INPUT_GAME_ID_KEY = "POST_INPUT_GAME_ID_KEY_NAME"
        private const val OLD_POST_INPUT_IMAGE_PATH_KEY = "POST_INPUT_IMAGE_PATH_KEY_NAME"
    }

    /**
     * These file names are built from the package name; for a package name a.b the first is
     * a.b.game_db.
     */
    private val gameDbPrefsName = context.packageName + ".game_db"
    private val notificationPrefsName = context.packageName + ".notification"
    private val balloonPrefsName = context.packageName + ".balloon"
    /**
     * Used as a key inside the balloon file rather than as a file name, yet it also carries the
     * package prefix.
     */
    private val balloonTutorialPrefsName = context.packageName + ".balloon_need_show_tutorial"
    private val deviceSettingsPrefsName = context.packageName + ".device_settings"

    /**
     * Each middle step reads and deletes a different old file, so those steps do not depend on one
     * another's order. Auth comes first and push settings last.
     */
    fun migrate() {
        migrateAuth()

        migrateSelectedTab()
        migrateFirstVisit()
        migrateSnsBadge()
        migrateBalloon()
        migrateMonstVibration()
        migrateArticleStock()
        migrateFollowerOnly()
        migrateUid()
        clearDisplaySize()
        migrateTutorial()
        migrateGameSearch()
        migratePostInput()

        migratePushSettings()
    }

    /**
     * Guarded by migratedVersion, not by deleting the file. The old auth file is never deleted,
     * only its two keys removed, and once version 1 is stored this step is skipped for good.
     */
    private fun migrateAuth() {
        val oldPreferences = context.getSharedPreferences(OLD_AUTH_PREFERENCES_NAME, 0)

        if (userPreferences.migratedVersion < 1) {
            if (oldPreferences.contains(OLD_AUTH_PREFERENCES_AUTHORIZATION_KEY)) {
                val authKey = oldPreferences.getStringOrDefault(OLD_AUTH_PREFERENCES_AUTHORIZATION_KEY)

                userPreferences.setAuthKey(authKey)

                // commit() writes synchronously, so the key is off disk before the version is
                // raised.
                oldPreferences.edit().remove(OLD_AUTH_PREFERENCES_AUTHORIZATION_KEY)
                    .commit()
            }

            if (oldPreferences.contains(OLD_AUTH_PREFERENCES_USER_ID_KEY)) {
                val userId = oldPreferences.getStringOrDefault(OLD_AUTH_PREFERENCES_USER_ID_KEY)

                userPreferences.setUserId(userId)

                oldPreferences.edit().remove(OLD_AUTH_PREFERENCES_USER_ID_KEY)
                    .commit()
            }

            // Set even when neither key existed, so an install with no old auth data is marked
            // migrated on the first call.
            userPreferences.setMigratedVersion(1)
        }
    }

    private fun migrateSelectedTab() {
        // The flag turns true only when the old key exists, so a missing key leaves the old file
        // untouched.
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_SELECTED_TAB_SP_NAME, 0)
        if (oldPreferences.contains(OLD_SELECTED_TAB_STRING_KEY)) {
            shouldDeleteSp = true
            val currentTab = oldPreferences.getStringOrDefault(OLD_SELECTED_TAB_STRING_KEY)
            AppConfig.CurrentBottomTab.currentTab = currentTab
            // Below Android N deletePreferences does nothing, so removing the key is what stops
            // the next call from copying it again.
            oldPreferences.edit().remove(OLD_SELECTED_TAB_STRING_KEY)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(OLD_SELECTED_TAB_SP_NAME)
        }
    }

    private fun migrateMonstVibration() {
        var shouldDeleteSp = false
        // Deleting this file as a whole also drops any other keys it holds, not just the vibration
        // flag.
        val oldPreferences = context.getSharedPreferences(deviceSettingsPrefsName, 0)
        if (oldPreferences.contains(OLD_MONST_MULTI_VIBRATION_BOOLEAN_KEY)) {
            shouldDeleteSp = true
            val vibrationStatus =
                oldPreferences.getBoolean(OLD_MONST_MULTI_VIBRATION_BOOLEAN_KEY, false)
            AppConfig.MonstMultiVibrationStatus.setEnabled(vibrationStatus)
            oldPreferences.edit().remove(OLD_MONST_MULTI_VIBRATION_BOOLEAN_KEY)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(deviceSettingsPrefsName)
        }
    }

    private fun migrateBalloon() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(balloonPrefsName, 0)
        // Only the key's presence matters: its value is never read, and finding it marks the
        // tutorial as shown.
        if (oldPreferences.contains(balloonTutorialPrefsName)) {
            shouldDeleteSp = true
            AppConfig.NeedShowBalloonTutorial.markShown()
            oldPreferences.edit().remove(balloonTutorialPrefsName)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(balloonPrefsName)
        }
    }

    private fun migrateArticleStock() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_ARTICLE_STOCK_PREFERENCES_NAME, 0)
        if (oldPreferences.contains(OLD_ARTICLE_STOCK_PREFERENCES_POSITION_KEY)) {
            shouldDeleteSp = true
            val position = oldPreferences.getInt(OLD_ARTICLE_STOCK_PREFERENCES_POSITION_KEY, 0)
            // The stored int is passed through unchanged, e.g. a stored 3 becomes position 3.
            AppConfig.ArticleStockPosition.setPosition(position)
            oldPreferences.edit().remove(OLD_ARTICLE_STOCK_PREFERENCES_POSITION_KEY)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(OLD_ARTICLE_STOCK_PREFERENCES_NAME)
        }
    }

    /**
     * Removed without reading: nothing from this file is carried over.
     */
    private fun clearDisplaySize() {
        deletePreferences(OLD_DISPLAY_SIZE_SP_NAME)
    }

    private fun migrateFollowerOnly() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_HOME_FOLLOWER_ONLY_PREFERENCES_NAME, 0)
        if (oldPreferences.contains(OLD_HOME_FOLLOWER_ONLY_PREFERENCES_HOME_FOLLOWER_ONLY_KEY)) {
            shouldDeleteSp = true
            val statesJson =
                oldPreferences.getString(OLD_HOME_FOLLOWER_ONLY_PREFERENCES_HOME_FOLLOWER_ONLY_KEY, null)
            // If getString yields null, nothing is copied, but the key and file are still removed.
            statesJson?.let { AppConfig.SnsFollowerOnlyState.setStatesJson(it) }
            oldPreferences.edit().remove(OLD_HOME_FOLLOWER_ONLY_PREFERENCES_HOME_FOLLOWER_ONLY_KEY)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(OLD_HOME_FOLLOWER_ONLY_PREFERENCES_NAME)
        }
    }

    private fun migrateUid() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_UID_PREFERENCES_NAME, 0)
        if (oldPreferences.contains(OLD_UID_PREFERENCES_UID_KEY)) {
            shouldDeleteSp = true
            val uid = oldPreferences.getStringOrDefault(OLD_UID_PREFERENCES_UID_KEY)
            // The uid string is passed to AppConfig.MonstMultiUid as read.
            AppConfig.MonstMultiUid.setUid(uid)
            oldPreferences.edit().remove(OLD_UID_PREFERENCES_UID_KEY)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(OLD_UID_PREFERENCES_NAME)
        }
    }
    /**
     * Either of two keys triggers deletion. Each present key is copied on its own, so a file
     * holding only the input key copies only that status.
     */
    private fun migrateTutorial() {
        val oldPreferences = context.getSharedPreferences(
            OLD_TUTORIAL_POST_SUPPORT_STATUS_SP_NAME,
            0
        )

        var shouldDeleteSp = false
        if (oldPreferences.contains(OLD_TUTORIAL_POST_GAME_STATUS_KEY)) {
            shouldDeleteSp = true
            val gameTutorialShown = oldPreferences.getBoolean(OLD_TUTORIAL_POST_GAME_STATUS_KEY, false)
            onePostPreferences.setTutorialPostGameStatus(gameTutorialShown)
            oldPreferences.edit().remove(OLD_TUTORIAL_POST_GAME_STATUS_KEY)
                .apply()
        }

        if (oldPreferences.contains(OLD_TUTORIAL_POST_INPUT_STATUS_KEY)) {
            shouldDeleteSp = true
            val postTutorialShown = oldPreferences.getBoolean(OLD_TUTORIAL_POST_INPUT_STATUS_KEY, false)
            onePostPreferences.setTutorialPostInputStatus(postTutorialShown)
            oldPreferences.edit().remove(OLD_TUTORIAL_POST_INPUT_STATUS_KEY)
                .apply()
        }

        if (shouldDeleteSp) {
            deletePreferences(OLD_TUTORIAL_POST_SUPPORT_STATUS_SP_NAME)
        }
    }

    private fun migrateSnsBadge() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(notificationPrefsName, 0)
        if (oldPreferences.contains(OLD_SNS_BADGE_IS_READ_KEY_NAME)) {
            shouldDeleteSp = true
            val isRead = oldPreferences.getBoolean(OLD_SNS_BADGE_IS_READ_KEY_NAME, true)
            // The stored flag maps onto two calls: true marks the badge read, false marks it
            // unread.
            if (isRead) {
                AppConfig.SnsNotificationTabBadgeRead.markRead()
            } else {
                AppConfig.SnsNotificationTabBadgeRead.markUnread()
            }
            oldPreferences.edit().remove(OLD_SNS_BADGE_IS_READ_KEY_NAME)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(notificationPrefsName)
        }
    }

    private fun migrateFirstVisit() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(gameDbPrefsName, 0)
        // Presence of the key alone marks the review tab visited; its stored value is ignored.
        if (oldPreferences.contains(OLD_FIRST_VISIT_KEY_NAME)) {
            shouldDeleteSp = true
            AppConfig.FirstVisitOnGameReviewTab.markVisited()
            oldPreferences.edit().remove(OLD_FIRST_VISIT_KEY_NAME)
                .apply()
        }
        if (shouldDeleteSp) {
            deletePreferences(gameDbPrefsName)
        }
    }

    private fun migrateGameSearch() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_SEARCH_GAME_PREFERENCES_NAME, 0)
        // Only the id key is checked. The short name and icon URL are read with
        // getStringOrDefault, so either one may be absent and still be read.
        if (oldPreferences.contains(OLD_SEARCH_GAME_ID_KEY_NAME)) {
            shouldDeleteSp = true
            val gameId = oldPreferences.getStringOrDefault(OLD_SEARCH_GAME_ID_KEY_NAME)
            val gameShortName = oldPreferences.getStringOrDefault(OLD_SHORT_NAME_KEY_NAME)
            val gameIconUrl = oldPreferences.getStringOrDefault(OLD_GAME_ICON_URL_KEY_NAME)
            // The three strings become a GameEntity wrapped in OnePostEvent, the form saveGameInfo
            // takes.
            val gameEntity = GameEntity(gameId, gameShortName, gameIconUrl)
            val gameEvent = OnePostEvent(gameEntity)

            onePostPreferences.saveGameInfo(gameEvent)
            oldPreferences.edit()
                .remove(OLD_SEARCH_GAME_ID_KEY_NAME)
                .remove(OLD_SHORT_NAME_KEY_NAME)
                .remove(OLD_GAME_ICON_URL_KEY_NAME)
                .apply()
        }

        if (shouldDeleteSp) {
            deletePreferences(OLD_SEARCH_GAME_PREFERENCES_NAME)
        }
    }

    private fun migratePostInput() {
        var shouldDeleteSp = false
        val oldPreferences = context.getSharedPreferences(OLD_TMP_POST_INPUT_SP_NAME, 0)
        // The OGP canceled key decides whether a draft exists; body, game id and image paths are
        // read even if absent.
        if (oldPreferences.contains(OLD_POST_INPUT_OGP_CANCELED_KEY)) {
            shouldDeleteSp = true

            // The stored canceled flag becomes the entity's isANewStart value.
            val isANewStart = oldPreferences.getBoolean(OLD_POST_INPUT_OGP_CANCELED_KEY, false)

            val body = oldPreferences.getStringOrDefault(OLD_POST_INPUT_BODY_KEY)
            val gameId = oldPreferences.getStringOrDefault(OLD_POST_INPUT_GAME_ID_KEY)

            val arrayOfImagePaths = oldPreferences.getStringOrDefault(OLD_POST_INPUT_IMAGE_PATH_KEY)
            // The paths are stored as a JSON array string, e.g. ["a.jpg","b.jpg"] gives two paths.
            // Gson returns null for null or empty input, and the elvis then supplies an empty
            // list. Malformed JSON throws out of migrate.
            val postImagePaths: ArrayList<String> =
                Gson().fromJson<ArrayList<String>>(arrayOfImagePaths, ArrayListStringTypeToken().type) ?: arrayListOf<String>()

            val tmpEntity = OnePostTmpEntity(isANewStart, body, gameId, postImagePaths)
            onePostPreferences.saveTmpEntity(tmpEntity)

            // All four keys are removed in one edit, so the draft's keys leave the old file
            // together.
            oldPreferences.edit()
                .remove(OLD_POST_INPUT_OGP_CANCELED_KEY)
                .remove(OLD_POST_INPUT_BODY_KEY)
                .remove(OLD_POST_INPUT_GAME_ID_KEY)
                .remove(OLD_POST_INPUT_IMAGE_PATH_KEY)
                .apply()
        }

        if (shouldDeleteSp) {
            deletePreferences(OLD_TMP_POST_INPUT_SP_NAME)
        }
    }

    /**
     * One-time step guarded by preferencesVersion: the first run sets the A/B test flag to false,
     * then raises the version to 1 so later calls leave the flag alone.
     */
    private fun migratePushSettings() {
        if (pushPreferences.preferencesVersion < 1) {
            pushPreferences.initializedSearchNewsPushAbTestFlag = false
            pushPreferences.preferencesVersion = 1
        }
    }

    /**
     * deleteSharedPreferences exists only from API 24 (Android N). Below that the file stays on
     * disk, and only the keys removed earlier are gone.
     */
    private fun deletePreferences(name: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(name)
        }
    }
}
