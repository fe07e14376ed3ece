/*
 * Lists four review platforms, each a ReviewTopType. There is no PS5 or PC constant here.
 */
package jp.veldalix.gamewith.domain.model.gamereview

@Suppress("SpellCheckingInspection")
enum class Platform : ReviewTopType {
    INTEGRATION, APP, SWITCH, PS4;
}
