/*
 * Declares the contract for locally persisted app state. This covers session and device data,
 * settings toggles and feature flags. It also covers generic key-value entries, layout ids and
 * saved single slots for a one-post draft, a one-post event and a pick-up game. Callers depend
 * only on these signatures, so the storage behind them can change without touching call sites.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.domain.model.preference.UserCredential
import jp.veldalix.gamewith.domain.model.preference.ViewType
import jp.veldalix.gamewith.infra.datasource.preferences.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameEntity

interface PreferencesRepository {
    /**
     * The identity and session values come from separate calls. A caller that needs several of
     * them reads each one on its own.
     */
    fun getDeviceId(): String
    fun isLoggedIn(): Boolean
    fun getSessionToken(): String
    fun getUserId(): String
    fun getUserName(): String
    fun clearSession()
    fun isDebugMode(): Boolean
    fun getAppVersion(): String
    fun getVersionCode(): Int
    fun getLanguage(): String
    fun setSoundEnabled(enabled: Boolean)
    fun setVibration(enabled: Boolean)
    fun setNotifications(enabled: Boolean)
    fun isNotificationEnabled(): Boolean
    fun isGameCaptureEnabled(): Boolean
    fun isUpdateRequired(): Boolean
    fun setAutoSync(enabled: Boolean)
    fun getLastSyncTime(): Long
    fun hasPendingUpload(): Boolean
    fun clearCache()
    fun isFirstRun(): Boolean
    fun setTutorialShown(shown: Boolean)
    fun isOnboarded(): Boolean
    fun isEnabled(): Boolean
    /**
     * Flags are exchanged as a whole map of named booleans. The signature does not say whether
     * saving merges with or replaces the earlier flags.
     */
    fun saveFlags(flags: Map<String, Boolean>)
    fun getFlags(): Map<String, Boolean>
    /**
     * Of the generic key-value calls, only putLong has a matching getter here. Strings written
     * with putString have no read method in this interface.
     */
    fun putString(key: String, value: String)
    fun removeValue(key: String)
    fun saveValue(value: String)
    fun putLong(key: String, value: Long)
    fun getLong(key: String): Long
    fun removeKey(key: String)
    fun clearAll()
    fun setScale(scale: Float)
    /**
     * Unlike setScale, this returns a Float, so callers receive a resulting scale value.
     */
    fun adjustScale(scale: Float): Float
    fun setSize(width: Int, height: Int)
    fun setVersion(version: Int)
    fun setTimestamp(timestamp: Long)
    /**
     * The sort order is stored and loaded as a UserCredential value.
     */
    fun saveSortOrder(order: UserCredential)
    fun loadSortOrder(): UserCredential
    fun saveViewType(viewType: ViewType)
    fun loadViewType(): ViewType
    /**
     * The draft is held as an OnePostTmpEntity, in a slot apart from the OnePostEvent slot below.
     */
    fun saveOnePostDraft(post: OnePostTmpEntity)
    fun getOnePostDraft(): OnePostTmpEntity
    fun clearOnePost()
    fun resetOnePost()
    fun saveOnePostEvent(post: OnePostEvent)
    fun getOnePostEvent(): OnePostEvent
    /**
     * getPickUpGame returns a non-null PickUpGameEntity.
     */
    fun savePickUpGame(game: PickUpGameEntity)
    fun getPickUpGame(): PickUpGameEntity
    fun clearPickUpGames()
    fun clearPickUpGame()
    /**
     * The layout ids come back as a plain IntArray of the same type that HomeUseCase exposes.
     */
    fun getLayoutIds(): IntArray
}
