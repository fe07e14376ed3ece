/*
 * Registers the device's push token with the server and keeps the returned device id and token in
 * PushPreferences. registerPushDeviceToken picks one path: it rejects an empty token, stores the
 * token without sending it for a guest, registers when no device id exists yet, updates when the
 * stored token differs, or does nothing. registerCurrentPushDeviceToken resends whatever token is
 * stored.
 */
package jp.veldalix.gamewith.domain.usecase.push

import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import app.push2.PushDeviceToken
import io.reactivex.Completable

class RegisterPushDeviceTokenUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository,
    private val pushPreferences: PushPreferences,
    private val pushRepository: PushRepository
) : RegisterPushDeviceTokenUseCase {

    /**
     * Each id the server call emits is saved with the token; the Completable ignores the values,
     * ends when the stream ends and passes errors through.
     */
    private fun registerRemote(pushDeviceToken: PushDeviceToken): Completable {
        val observable = pushRepository
            .registerPushDeviceToken(pushDeviceToken)
            .doOnNext { pushDeviceId ->
                pushPreferences.pushDeviceId = pushDeviceId
                // Written only after an id arrives, so a failed call writes nothing in this step.
                pushPreferences.pushDeviceToken = pushDeviceToken
            }
        return Completable.fromObservable(observable)
    }

    /**
     * Stores results the same way as registerRemote but goes through the update call; the returned
     * id replaces the stored one.
     */
    private fun updateRemote(pushDeviceToken: PushDeviceToken): Completable {
        val observable = pushRepository
            .updateDevice(pushDeviceToken)
            .doOnNext { pushDeviceId ->
                pushPreferences.pushDeviceId = pushDeviceId
                pushPreferences.pushDeviceToken = pushDeviceToken
            }
        return Completable.fromObservable(observable)
    }

    override fun registerPushDeviceToken(pushDeviceToken: PushDeviceToken): Completable {
        // The guest check comes before the device-id check, so a guest never reaches the server
        // even without an id.
        return when {
            pushDeviceToken.isEmpty -> {
                Completable.error(IllegalArgumentException("PushDeviceToken is empty."))
            }
            userRepository.currentUser.isEmpty -> {
                // Kept so that it can be registered after login
                pushPreferences.pushDeviceToken = pushDeviceToken
                Completable.error(IllegalStateException("No need to register push device token for guest user."))
            }
            pushPreferences.pushDeviceId.isEmpty -> {
                // Saved before the call, so the token survives a failed registration; the id stays
                // empty, and the next call takes this branch again.
                pushPreferences.pushDeviceToken = pushDeviceToken
                registerRemote(pushDeviceToken)
            }
            // Reached only with a stored device id, and compared against the stored token.
            pushPreferences.pushDeviceToken.isDifferentFrom(pushDeviceToken) -> {
                // Already registered, but the token has changed
                updateRemote(pushDeviceToken)
            }
            else -> {
                // Already registered with the same token
                Completable.complete()
            }
        }
    }

    override fun registerCurrentPushDeviceToken(): Completable {
        val pushDeviceToken = pushPreferences.pushDeviceToken
        return when {
            // Here the guest check comes first, so a guest with no stored token gets the
            // IllegalStateException.
            userRepository.currentUser.isEmpty -> {
                Completable.error(IllegalStateException("No need to register push device token for guest user."))
            }
            // Unlike the other entry point, this calls registerRemote even when a device id is
            // already stored.
            pushDeviceToken.isEmpty -> {
                Completable.error(IllegalArgumentException("PushDeviceToken is empty."))
            }
            else -> registerRemote(pushDeviceToken)
        }
    }
}
