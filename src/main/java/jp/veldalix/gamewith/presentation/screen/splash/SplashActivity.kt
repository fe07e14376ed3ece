/*
 * Shows the splash layout, starts New Relic with most features off, logs the dynamic-link lookup,
 * runs the force update check, and starts a Branch session each time the activity starts. On every
 * resume it reads an FCM payload from the launching intent and hands it to SplashViewModel. The
 * activity observes the view model's onboarding and finish events, which open OnboardingActivity
 * and then close this activity. The observers are registered in onCreate, before onResume makes
 * the view model emit.
 */
package jp.veldalix.gamewith.presentation.screen.splash

import android.os.Bundle
import androidx.activity.viewModels
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.ForceUpdateChecker
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import jp.veldalix.gamewith.internal.sdk.firebase.dynamiclinks.FirebaseDynamicLinksSdk
import jp.veldalix.gamewith.presentation.notification.FCMPayload
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition

@AndroidEntryPoint
class SplashActivity : HiltSplashActivityBase() {
    private val viewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var forceUpdateChecker: ForceUpdateChecker

    @Inject
    lateinit var branch: BranchWrapper

    // New Relic sdk init
    private fun initNewRelic() {
        // All six features are disabled before start(), so the agent begins with them already off.
        // The builder flags below also keep crash reporting and logging off.
        NewRelic.disableFeature(FeatureFlag.AnalyticsEvents)
        NewRelic.disableFeature(FeatureFlag.CrashReporting)
        NewRelic.disableFeature(FeatureFlag.HandledExceptions)
        NewRelic.disableFeature(FeatureFlag.InteractionTracing)
        NewRelic.disableFeature(FeatureFlag.DefaultInteractions)
        NewRelic.disableFeature(FeatureFlag.NetworkRequests)
        NewRelic
            .withApplicationToken(getString(R.string.new_relic_app_token))
            .withCrashReportingEnabled(false)
            .withLoggingEnabled(false)
            .withLogLevel(1)
            .start(this)
    }

    private fun initViewModel() {
        // Both observers are bound to this activity's lifecycle. Only the Onboarding subtype
        // triggers a launch; any other To value is ignored.
        viewModel.onboardingLiveData.observe(
            this,
            FunctionObserver { transition ->
                if (transition is SplashTransition.To.Onboarding) {
                    launchOnboarding(transition)
                }
            }
        )

        // A null value is ignored, and any Unit event closes the splash. The view model posts
        // onboarding before finish, so startActivity runs before finish().
        viewModel.finishLiveData.observe(this, FunctionObserver { if (it != null) finish() })
    }

    private fun launchOnboarding(onboarding: SplashTransition.To.Onboarding) {
        // The when is exhaustive over the two From subclasses. A launcher start is marked as
        // coming from Splash, while a notification start passes its payload's url along as a
        // SomethingUrl origin.
        val intent = when (val from = onboarding.from) {
            is SplashTransition.From.Launcher -> OnboardingActivity.createIntent(
                context = this,
                from = OnboardingTransition.From.Splash
            )
            is SplashTransition.From.FcmNotification -> {
                OnboardingActivity.createIntent(
                    context = this,
                    from = OnboardingTransition.From.SomethingUrl(url = from.payload.url)
                )
            }
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNewRelic()

        setContentView(R.layout.activity_splash)

        // The dynamic-link result is only logged, and neither callback affects routing.
        FirebaseDynamicLinksSdk.getDynamicLink(
            intent = intent,
            onSuccess = {
                Logger2.verbose("Get Dynamic Link Success")
            },
            onFailure = {
                Logger2.verbose("Get Dynamic Link Failure. Reason : $it")
            }
        )

        initViewModel()
        forceUpdateChecker.check()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the activity re-reads the intent and routes
        // again. A null or empty payload counts as a plain launcher start.
        FCMPayload.PayloadFactory.fromIntent(intent)
            .also { viewModel.onPayloadReceived(payload = it) }
    }

    override fun onStart() {
        super.onStart()
        // A Branch session is started every time the activity becomes visible, not only on first
        // creation.
        branch.startSession(activity = this)
    }

    companion object
}
