/*
 * Models onboarding navigation as a parcelable sealed hierarchy, where From cases record how the
 * app was entered and To cases record where onboarding leads next.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding

import android.content.Intent
import android.os.Parcelable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import kotlinx.parcelize.Parcelize

sealed interface OnboardingTransition : Parcelable {

    sealed class From : OnboardingTransition {
        @Parcelize
        data class SomethingUrl(val url: String) : From()

        @Parcelize
        data class AwsSnsPushNotification(val entity: PushEntity) : From()

        @Parcelize
        object ForceLogoutEvent : From()

        /**
         * Unlike FirebaseDynamicLinksT, which holds only a deep-link string, this case keeps the
         * whole Intent together with the URL.
         */
        @Parcelize
        data class FirebaseDynamicLinks(val url: String, val intent: Intent) : From()

        @Parcelize
        data class FirebaseDynamicLinksT(val deepLink: String) : From()

        @Parcelize
        object RecentApps : From()

        @Parcelize
        object SearchWidget : From()

        @Parcelize
        object MonstMultiParticipationShortcutWidget : From()

        @Parcelize
        object MonstMultiRecruitShortcutWidget : From()

        @Parcelize
        object NewsWidgetViewMore : From()

        @Parcelize
        object Splash : From()
    }

    sealed class To : OnboardingTransition {
        /**
         * Wrapping a From lets the destination still see which entry point started onboarding.
         */
        @Parcelize
        data class Something(val from: From) : To()

        @Parcelize
        data class Browser(val url: String) : To()

        @Parcelize
        object FailedLoginToGrade1User : To()

        @Parcelize
        object FailedLoginToGrade0User : To()

        @Parcelize
        object ForceLogout : To()
    }
}
