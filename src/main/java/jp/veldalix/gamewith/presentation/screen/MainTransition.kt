/*
 * Describes, as a Parcelable value, where navigation into the main screen came from: an
 * unspecified source, a hand-off from onboarding, or a URL.
 */
package jp.veldalix.gamewith.presentation.screen

import android.os.Parcelable
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import kotlinx.parcelize.Parcelize

sealed interface MainTransition : Parcelable {
    sealed class From : MainTransition {
        @Parcelize
        object Any : From()

        @Parcelize
        data class Onboarding(val from: OnboardingTransition.From) : From()

        @Parcelize
        data class SomethingUrl(val url: String) : From()
    }
}
