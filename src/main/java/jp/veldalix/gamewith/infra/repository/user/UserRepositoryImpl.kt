/*
 * Manages the signed-in user: the auth key and user ID live in UserPreferences, and a
 * BehaviorSubject republishes the stored user whenever either changes, which keeps observeUser
 * current. Network work goes through the user, authorization and legacy user APIs to fetch status
 * and profiles, log out on the server, link a game account, and register a new user with a Play
 * Integrity token. Each public method returns an Rx type. Preferences are written only in
 * updateUser and logout, each wrapped in Completable.create.
 */
package jp.veldalix.gamewith.infra.repository.user

import android.util.Base64
import authorization.AuthorizationDataSource
import com.google.android.play.core.integrity.IntegrityTokenRequest
import integrity.IntegrityManagerProvider
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.scheduling.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.user.Authentication
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.network.user.UserNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.infra.internal.SHA512StringGenerator
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserApi
import profile.Profile
import app.push2.PushDeviceId
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val sha512: SHA512StringGenerator,
    private val userNetworkDataSource: UserNetworkDataSource,
    private val userPreferences: UserPreferences,
    private val authorizationNetworkDataSource: AuthorizationDataSource,
    private val userApi: UserApi,
    private val integritySdk: IntegrityManagerProvider
) : UserRepository {

    /**
     * Holds the latest user for observeUser; as a BehaviorSubject it hands each new subscriber the
     * most recent value at once.
     */
    private val userSubject: BehaviorSubject<User> = BehaviorSubject.create()

    /**
     * Seeds the subject with the stored user, then republishes currentUser whenever the auth key
     * or user ID changes in preferences. This block must stay below userSubject's declaration,
     * because Kotlin runs property initializers and init blocks in source order and the subject
     * would otherwise still be null here.
     */
    init {
        userSubject.onNext(currentUser)
        userPreferences.addOnChangeListener(object : UserPreferences.OnChangeListener {
            override fun onAuthKeyChanged() {
                userSubject.onNext(currentUser)
            }

            override fun onUserIdChanged() {
                userSubject.onNext(currentUser)
            }
        })
    }

    /**
     * distinctUntilChanged drops a re-emission equal to the previous one, as judged by User's
     * equals.
     */
    override fun observeUser(): Observable<User> {
        return userSubject
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }

    override fun fetchUser() =
        userNetworkDataSource.getUserStatus()
            .subscribeOn(Schedulers.io())

    /**
     * Not cached: each read delegates to userPreferences.user.
     */
    override val currentUser: User
        get() = userPreferences.user

    override fun authenticate(authKey: Authentication.Key): Single<Profile> {
        return userNetworkDataSource.getMyProfile(authKey.value)
            .map {
                // A missing image URL becomes an empty string before Thumbnail.fromString.
                Profile(
                    Profile.Id(it.profile.basic.id),
                    Profile.Name(it.profile.basic.name),
                    Profile.Grade.fromValue(it.profile.basic.grade),
                    Thumbnail.fromString(it.profile.basic.image.url ?: "")
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Stores nothing locally. It only asks the server to log out the user's key, discards the
     * response and completes or fails with that request.
     */
    override fun logoutOnServer(user: User): Completable {
        return authorizationNetworkDataSource
            .logout(user.auth.key.value)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Writes the auth key, then the user ID, and completes only after both calls return; an
     * exception thrown by a setter is reported by Completable.create as an error.
     */
    override fun updateUser(user: User): Completable {
        return Completable.create { saveUserToPreferences(user, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun linkGameAccount(pushDeviceId: PushDeviceId, gameId: GameId): Completable {
        // Sends the push device ID both as it is and as its SHA-512 hash, together with the game
        // ID.
        return userApi.registerWalkthrough(
            pushDeviceId.value,
            sha512.hash(pushDeviceId.value),
            gameId.value
        )
            .subscribeOn(Schedulers.io())
    }

    override fun logout(): Completable {
        return Completable.create(::clearUserSession)
            .subscribeOn(Schedulers.io())
    }

    /**
     * No subscribeOn is applied, so the integrity token request starts on the subscribing thread,
     * and observeOn moves the user post and the mapping onto the io scheduler. The new user is
     * returned but not written to preferences, so observeUser emits nothing from this call.
     */
    override fun fetchUserProfile(): Single<User> {
        return Single.create(::requestIntegrityToken)
            .observeOn(Schedulers.io())
            .flatMap { userNetworkDataSource.postGrade0User(it) }
            .map {
                User.create(it.userId, it.authorizationKey)
            }
    }

    private fun saveUserToPreferences(user: User, emitter: CompletableEmitter) {
        userPreferences.setAuthKey(user.auth.key.value)
        userPreferences.setUserId(user.auth.id.value)
        emitter.onComplete()
    }

    /**
     * Bridges the Play Integrity task callbacks into the Single: the success listener emits the
     * token, and the failure listener emits the exception.
     */
    private fun requestIntegrityToken(emitter: SingleEmitter<String>) {
        val requestId = UUID.randomUUID().toString()
        // A fresh random UUID per call, Base64-encoded in URL-safe form without line wrapping,
        // which is the nonce format the Play Integrity API expects.
        val nonce =
            Base64.encodeToString(requestId.toByteArray(), Base64.NO_WRAP + Base64.URL_SAFE)
        integritySdk.createIntegrityManager()
            .requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build())
            .addOnSuccessListener { emitter.onSuccess(it.token()) }
            .addOnFailureListener { emitter.onError(it) }
    }

    /**
     * Removes the stored user ID, then the auth key, and completes; unlike logoutOnServer, nothing
     * is sent to the server here.
     */
    private fun clearUserSession(emitter: CompletableEmitter) {
        userPreferences.clearUserId()
        userPreferences.clearAuthKey()
        emitter.onComplete()
    }
}
