/*
 * Distinguishes a login from a logout when the login status changes.
 */
package jp.veldalix.gamewith.domain.model.bus

enum class ChangeLoginStatusEvent {
    Login, Logout
}
