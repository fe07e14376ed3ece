/*
 * Parcelable routing values. From records whether the splash was opened from the launcher or from
 * an FCM notification, and To.Onboarding carries that origin into the onboarding launch.
 */
package jp.veldalix.gamewith.presentation.screen.splash

import android.os.Parcelable
import jp.veldalix.gamewith.presentation.notification.FCMPayload
import kotlinx.parcelize.Parcelize

sealed interface SplashTransition : Parcelable {
    sealed class From : SplashTransition {
        @Parcelize
        object Launcher : SplashTransition.From()

        @Parcelize
        data class FcmNotification(val payload: FCMPayload) : SplashTransition.From()
    }

    sealed class To : SplashTransition {
        @Parcelize
        data class Onboarding(val from: SplashTransition.From) : To()
    }
}
