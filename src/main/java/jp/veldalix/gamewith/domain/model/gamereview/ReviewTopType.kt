/*
 * A marker interface with no members. Platform implements it so that its constants share this
 * type.
 */
package jp.veldalix.gamewith.domain.model.gamereview

@Suppress("SpellCheckingInspection")
interface ReviewTopType {
}
