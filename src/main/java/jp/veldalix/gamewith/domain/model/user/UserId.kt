/*
 * Wraps a user id string as an identifier whose equality and hash use only that string, which
 * Authentication's equality relies on.
 */
package jp.veldalix.gamewith.domain.model.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import base.Identifier

@Parcelize
class UserId(override val value: String) : Identifier(), Parcelable {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserId) return false

		if (value != other.value) return false

		return true
	}

	override fun hashCode(): Int {
		return value.hashCode()
	}

	override fun toString(): String {
		return "UserId(value=$value)"
	}
}
