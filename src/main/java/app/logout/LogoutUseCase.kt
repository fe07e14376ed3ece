/*
 * Signs a user out by chaining Completables that run one after another once the result is
 * subscribed. The chain runs a server logout for logged-in users, then clears stored post and game
 * data, Glide's disk and memory caches and web cookies, and finally deletes the local user. The
 * cleanup steps swallow their own errors, but a failing server logout ends the chain before any
 * local clearing.
 */
package app.logout

import javax.inject.Inject
import android.content.Context
import android.webkit.CookieManager
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences

class LogoutUseCase @Inject constructor
  (
  private val context: Context,
  private val userRepository: UserRepository,
  private val onePostPreferences: OnePostPreferences,
  private val gameRepository: GameRepository
) {
  fun logout(currentUser: User): Completable {
    return logoutIfNeeded(currentUser)
      .andThen(clearOnePostPreferences())
      .andThen(clearGlideDiskCache())
      .andThen(clearGlideMemoryCache())
      .andThen(clearCookies())
      .andThen(deleteUser())
  }

  // Glide requires clearDiskCache to run off the main thread, so this step uses the io scheduler.
  private fun clearGlideDiskCache() = Completable
    .create { emitter ->
      Glide.get(context).clearDiskCache()
      emitter.onComplete()
    }
    .onErrorComplete()
    .subscribeOn(Schedulers.io())

  // Glide's clearMemory must run on the main thread, so this step switches there.
  private fun clearGlideMemoryCache() = Completable
    .create { emitter ->
      Glide.get(context).clearMemory()
      emitter.onComplete()
    }
    .onErrorComplete()
    .subscribeOn(AndroidSchedulers.mainThread())

  private fun clearOnePostPreferences() = Completable
    .create { emitter ->
      onePostPreferences.clearGameInfo()
      onePostPreferences.clearPostInput()
      gameRepository.clearGameCache()
      emitter.onComplete()
    }
    .onErrorComplete()
    .subscribeOn(Schedulers.io())

  // Passing null skips the removal callback, and flush then writes the cookie store's current
  // state to persistent storage.
  private fun clearCookies() = Completable
    .create { emitter ->
      with(CookieManager.getInstance()) {
        removeAllCookies(null)
        flush()
      }
      emitter.onComplete()
    }
    .onErrorComplete()
    .subscribeOn(Schedulers.io())

  // A user who is not logged in skips the server call and goes straight to local cleanup.
  private fun logoutIfNeeded(user: User) =
    if (user.isLoggedIn) {
      userRepository.logoutOnServer(user)
    } else {
      Completable.complete()
    }

  private fun deleteUser() =
    userRepository.logout().subscribeOn(Schedulers.io())
}
