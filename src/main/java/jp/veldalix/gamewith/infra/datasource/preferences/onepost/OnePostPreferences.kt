/*
 * Persists posting-screen state in a per-app preferences file: two tutorial-shown flags, a draft
 * post (OGP flag, body, game id, and image paths as a JSON array), and the currently selected game
 * (id, short name, icon URL). The draft and the selected game use separate keys and are cleared
 * independently, so clearPostInput leaves the selected game in place and clearGameInfo leaves the
 * draft. Reads never return null: strings fall back through getStringOrDefault, and a missing
 * image list becomes an empty list.
 */
package jp.veldalix.gamewith.infra.datasource.preferences.onepost

import android.content.Context
import app.util.getStringOrDefault
import com.chibatching.kotpref.KotprefModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity

@Singleton
@Instrumented
class OnePostPreferences @Inject constructor(
    @ApplicationContext context: Context
) : KotprefModel(context) {
    /* 初回起動時表示済みか取得 */
    val isTutorialPostGameStatus: Boolean
        get() = preferences.getBoolean("tutorial_post_game_status", false)

    /* 初回起動時表示済みか取得 */
    val isTutorialPostInputStatus: Boolean
        get() = preferences.getBoolean("tutorial_post_input_status", false)

    /* 投稿一時データ取得 */
    val tmpEntity: OnePostTmpEntity
        get() {
            // The stored string is decoded as a JSON array of strings, as written by
            // saveTmpEntity. A null decode result is replaced by an empty list below.
            val list = GsonInstrumentation.fromJson(
                Gson(),
                preferences.getStringOrDefault("post_input_image_path"),
                object : TypeToken<ArrayList<String>>() {}.type
            ) as ArrayList<String>?
            return OnePostTmpEntity(
                preferences.getBoolean("post_input_ogp_canceled", false),
                preferences.getStringOrDefault("post_input_body"),
                preferences.getStringOrDefault("post_input_game_id"),
                list ?: ArrayList()
            )
        }
    /**
     * The file name is the package name plus ".one_post", so it differs per application id.
     */
    private val fileName = context.packageName + ".one_post"

    override val kotprefName: String
        get() = fileName

    /* 初回起動時表示済みを保存 */
    fun setTutorialPostGameStatus(value: Boolean) {
        // Edits are applied asynchronously, but the in-memory value updates at once, so the getter
        // sees it immediately.
        val editor = preferences.edit()
        editor.putBoolean("tutorial_post_game_status", value).apply()
    }

    /* 初回起動時表示済みを保存 */
    fun setTutorialPostInputStatus(value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("tutorial_post_input_status", value).apply()
    }

    /* 投稿情報一時保存 */
    fun saveTmpEntity(entity: OnePostTmpEntity) {
        val editor = preferences.edit()
        // The OGP-canceled flag is written as false whatever the entity holds, so tmpEntity reads
        // false after this save. The images are stored as one JSON string, for example
        // ["a.jpg","b.jpg"].
        editor.putBoolean("post_input_ogp_canceled", false).putString(
            "post_input_body",
            entity.body
        ).putString("post_input_game_id", entity.search_game_id)
            .putString(
                "post_input_image_path",
                GsonInstrumentation.toJson(Gson(), entity.imageList)
            )
            .apply()
    }

    /* 選択中ゲーム情報保存 */
    fun saveGameInfo(gameInfo: OnePostEvent) {
        // Only the game's id, short name and icon URL are kept; getGameInfo rebuilds the event
        // from these three.
        val editor = preferences.edit()
        editor.putString("search_game_id", gameInfo.game.id).putString(
            "short_name",
            gameInfo.game.short_name
        ).putString(
            "game_icon_url",
            gameInfo.game.icon_url
        ).apply()
    }

    /* 選択中ゲーム情報クリア */
    fun clearGameInfo() {
        val editor = preferences.edit()
        // Only the selected-game keys are removed; the draft and the tutorial flags stay.
        editor.remove("search_game_id").remove("short_name").remove("game_icon_url").apply()
    }

    /* 投稿情報クリア */
    fun clearPostInput() {
        val editor = preferences.edit()
        // Only the draft keys are removed; the selected game and the tutorial flags stay.
        editor.remove("post_input_ogp_canceled").remove("post_input_body")
            .remove("post_input_game_id").remove("post_input_image_path").apply()
    }

    /* 選択中ゲーム情報取得 */
    fun getGameInfo(): OnePostEvent {
        // The arguments are positional in the order id, short name, icon URL, matching the keys
        // saveGameInfo writes.
        val gameEntity = GameEntity(
            preferences.getStringOrDefault("search_game_id"),
            preferences.getStringOrDefault("short_name"),
            preferences.getStringOrDefault("game_icon_url")
        )
        // An event is always returned, even if nothing was saved, holding the fallback strings.
        return OnePostEvent(gameEntity)
    }
}
