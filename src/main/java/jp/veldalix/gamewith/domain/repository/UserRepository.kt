package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.user.Authentication
import jp.veldalix.gamewith.domain.model.user.User
import app.push2.PushDeviceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserRepository {
    fun fetchUser(): Single<User?>

    fun authenticate(key: Authentication.Key?): Single<User?>

    fun saveUser(user: User?): Completable

    fun observeUser(): Observable<User?>

    /**
     * Non-null; the push token use case reads its isEmpty to detect a guest user.
     */
    val currentUser: User

    fun updateUser(updatingUser: User?): Completable

    fun fetchUserProfile(): Single<User?>

    fun logout(): Completable

    fun linkGameAccount(pushDeviceId: PushDeviceId?, gameId: GameId?): Completable
}
