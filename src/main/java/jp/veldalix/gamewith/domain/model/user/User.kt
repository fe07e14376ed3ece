package jp.veldalix.gamewith.domain.model.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import base.Entity

@Parcelize
class User(val auth: Authentication) : Entity(), Parcelable {
	companion object {
		private val empty = User(Authentication.getEmpty())

		/**
		 * Authentication decides emptiness, and an empty result reuses the shared empty User
		 * rather than wrapping it.
		 */
		fun create(userId: String, authKey: String): User {
			val authentication = Authentication.create(userId, authKey)
			return when {
				authentication.isEmpty -> empty
				else -> User(authentication)
			}
		}

		fun getEmpty(): User = empty
	}

	/**
	 * The id is taken from auth, so a User's identity always matches its Authentication.
	 */
	override val id: UserId = auth.id
	val isLoggedIn: Boolean get() = auth.isLoggedIn
	val isEmpty: Boolean get() = auth.isEmpty
	/**
	 * Whether the SNS notices page has nothing to show this user: true while the user has no account
	 * (no id and key), whose notices the server can't list.
	 */
	fun isVerified(): Boolean = isEmpty

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is User) return false

		if (auth != other.auth) return false

		return true
	}

	override fun hashCode(): Int {
		return auth.hashCode()
	}

	override fun toString(): String {
		return "User(auth=$auth)"
	}
}
