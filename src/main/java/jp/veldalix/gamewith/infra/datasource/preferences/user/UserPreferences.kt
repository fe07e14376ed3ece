/*
 * Holds the user id, auth key and a migration version in the package's ".auth" SharedPreferences
 * file, and passes changes of the id and key on to registered listeners. The setters use commit(),
 * writing synchronously and returning whether the write succeeded, while the clear methods use
 * apply(). When either key changes, the file calls back here and the matching callback runs on
 * every added listener; user builds a User from both values read at that moment.
 */
package jp.veldalix.gamewith.infra.datasource.preferences.user

import android.content.Context
import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import jp.veldalix.gamewith.domain.model.user.User
import app.util.getStringOrDefault

@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext context: Context
) : KotprefModel(context) {
    companion object {
        private const val AUTH_KEY = "auth_key"
        private const val USER_ID = "user_id"
        private const val MIGRATED_VERSION = "migrated_version"

        /**
         * Kept on the companion so code without an instance can open the same file.
         */
        fun getAuthPreferencesName(context: Context) = "${context.packageName}.auth"
    }

    override val kotprefName: String = getAuthPreferencesName(context)

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; an
     * unreferenced lambda could be collected and stop firing.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener(::onSharedPreferenceChanged)
    private val listeners: MutableList<OnChangeListener> = mutableListOf()

    init {
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Listeners are only added, never removed, and are called in the order they were added.
     */
    fun addOnChangeListener(listener: OnChangeListener) {
        listeners.add(listener)
    }

    private fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Any other key, such as the migration version, and a null key trigger no callback.
        when (key) {
            AUTH_KEY -> listeners.forEach { it.onAuthKeyChanged() }
            USER_ID -> listeners.forEach { it.onUserIdChanged() }
        }
    }

    val migratedVersion: Int
        get() = preferences.getInt(MIGRATED_VERSION, 0)

    fun setMigratedVersion(value: Int): Boolean {
        return preferences.edit().putInt(MIGRATED_VERSION, value).commit()
    }

    val user: User
        get() = User.create(
            userId = userId,
            authKey = authKey
        )

    val userId: String
        get() = preferences.getStringOrDefault(USER_ID)

    fun setUserId(value: String): Boolean {
        return preferences.edit().putString(USER_ID, value).commit()
    }

    fun clearUserId() {
        preferences.edit().remove(USER_ID).apply()
    }

    val authKey: String
        get() = preferences.getStringOrDefault(AUTH_KEY)

    fun setAuthKey(value: String): Boolean {
        return preferences.edit().putString(AUTH_KEY, value).commit()
    }

    fun clearAuthKey() {
        preferences.edit().remove(AUTH_KEY).apply()
    }

    interface OnChangeListener {
        fun onUserIdChanged()
        fun onAuthKeyChanged()
    }
}
