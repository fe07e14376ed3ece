/*
 * Pairs a review title with a review type. The type builds the top-page URL for its section from
 * the server URL held in AppConfig.
 */
package jp.veldalix.gamewith.domain.model.gamereview

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.internal.preferences.AppConfig

class GameReview(
    val title: Title,
    val type: Type,
) : ValueObject {
    /**
     * toString returns the bare text, unlike the other value classes here, so the title can be put
     * straight into strings.
     */
    class Title(val value: String) {
        override fun toString(): String {
            return value
        }
    }

    @Suppress("SpellCheckingInspection")
    enum class Type {
        INTEGRATION, APP, PS4, SWITCH, PS5, PC;

        @Suppress("SwitchIntegerStatement")
        fun getTopUrl(): String {
            return AppConfig.AppApiServerUrlConfig.getServerUrl().value.let { host ->
                when (this) {
                    INTEGRATION -> "$host/"
                    APP -> "$host/appli"
                    PS4 -> "$host/ps4"
                    PS5 -> "$host/ps5"
                    SWITCH -> "$host/switch"
                    PC -> "$host/pc"
                }
            }
        }
    }
}
