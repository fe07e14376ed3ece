package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.user.Authentication
import jp.veldalix.gamewith.domain.model.user.User
import app.push2.PushDeviceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserStatusEntity
import profile.Profile

interface UserRepository {
    /** The user's status; a penalty is set while the user may not post. */
    fun fetchUser(): Single<UserStatusEntity>

    /** The profile of the user that the key belongs to. */
    fun authenticate(key: Authentication.Key): Single<Profile>

    fun logoutOnServer(user: User): Completable

    fun observeUser(): Observable<User>

    val currentUser: User

    fun updateUser(updatingUser: User): Completable

    /** Registers a new guest user. */
    fun fetchUserProfile(): Single<User>

    fun logout(): Completable

    fun linkGameAccount(pushDeviceId: PushDeviceId, gameId: GameId): Completable
}
