/*
 * Enum event with two values that report whether the user logged in or logged out.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

enum class ChangeLoginStatusEvent {
    /** ログインした */
    Login,
    /** ログアウトした */
    Logout
}
