/*
 * Holds a user's id and key as an entity, with one shared empty instance standing for a logged-out
 * user. create folds any empty input into that instance, and isLoggedIn and isEmpty compare
 * against it by value.
 */
package jp.veldalix.gamewith.domain.model.user

import android.os.Parcelable

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.parcelize.Parcelize

import base.Entity

@Parcelize
class Authentication(override val id: UserId, val key: Key) : Entity(), Parcelable {
	companion object {
		/**
		 * This sentinel means no credentials, and both getEmpty and create hand out this same
		 * instance.
		 */
		private val empty = Authentication(
			UserId(""),
			Key("")
		)

		fun create(userId: String, authKey: String): Authentication =
			when {
				userId.isEmpty() -> empty
				authKey.isEmpty() -> empty
				else -> Authentication(UserId(userId), Key(authKey))
			}

		fun getEmpty(): Authentication = empty
	}

	@Parcelize
	class Key(val value: String) : ValueObject, Parcelable {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Key) return false

			if (value != other.value) return false

			return true
		}

		override fun hashCode(): Int {
			return value.hashCode()
		}

		override fun toString(): String {
			return "Key(value=$value)"
		}
	}

	val isEmpty: Boolean get() = !isLoggedIn
	/**
	 * Uses equals, not identity, so any instance with the sentinel's id and key also reads as
	 * logged out.
	 */
	val isLoggedIn: Boolean get() = this != empty

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Authentication) return false

		if (id != other.id) return false
		if (key != other.key) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + key.hashCode()
		return result
	}

	override fun toString(): String {
		return "Authentication(id=$id, key=$key)"
	}
}
