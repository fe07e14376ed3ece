/*
 * Runs the onboarding screen: it works out how the app was launched from the incoming intent,
 * passes that route to OnboardingViewModel, and reacts to the view model's LiveData. Those
 * reactions show the login controls, toggle the progress and button states, open URLs, start the
 * next screen or show error dialogs. onCreate sets the startup route before attaching observers
 * and only then calls onStartupRouteRequested. onNewIntent repeats the parse and set, then calls
 * onStartupRouteRetry. The error dialog reports the user's choice through the Listener callback,
 * which is forwarded to the view model.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.browser.BrowserLauncher
import dagger.hilt.android.AndroidEntryPoint
import databinding.OnboardingBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.UserGradeStatusUpdater
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme.AuthorizationUrl
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme.BrowserOpen
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme.MonstMultiRecruitForLine
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineActivity
import app.profile.PrivacyPolicyUri
import app.profile.TermsOfServiceUri
import url.matcher.DynamicLink
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingActivity :
    OnboardingActivityHiltBase(),
    OnboardingErrorDialogFragment.Listener {
    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var userGradeStatusUpdater: UserGradeStatusUpdater

    /**
     * Decides whether a deep link can be opened directly; each time openUrl returns false,
     * navigateFromSomething falls back to starting MainActivity.
     */
    @Inject
    lateinit var screenRouter: ScreenRouter

    /**
     * Assigned in onCreate before setupBodyText and observeLiveData run, because both of them
     * touch the views through it.
     */
    private lateinit var binding: OnboardingBinding

    /**
     * Wraps the text in a SpannableString and, for each entry of linkMap, puts one ClickableSpan
     * over the first match of the key. The key is compiled as a regular expression, so a key
     * containing regex metacharacters would not be matched literally.
     */
    private fun buildLinkedText(
        text: String,
        linkMap: Map<String, URI>,
    ): SpannableString {
        val spannableString = SpannableString(text)

        for ((term, uri) in linkMap) {
            val matcher = Pattern.compile(term).matcher(text)
            // Only the first occurrence is linked. For example, a term appearing twice in the body
            // gets a span only on its first position.
            val (start, end) =
                if (matcher.find()) {
                    matcher.start() to matcher.end()
                } else {
                    0 to 0
                }

            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The when has no else branch, so a URI of any other type skips tracking
                        // but is still opened below.
                        when (uri) {
                            is TermsOfServiceUri -> tracking.event().trackOnboardingTermTap()
                            is PrivacyPolicyUri -> tracking.event().trackOnboardingPolicyTap()
                        }
                        BrowserLauncher.openUrlString(this@OnboardingActivity, uri.value)
                    }
                },
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }
        return spannableString
    }

    /**
     * Loads the localized body string and turns its two phrases into links. Both URIs are built
     * from the same API server URL.
     */
    private fun setupBodyText() {
        val bodyText = getString(R.string.onboarding_body)

        val (termsOfServiceUri, privacyPolicyUri) =
            AppConfig.AppApiServerUrlConfig.serverUrl.let {
                TermsOfServiceUri.factory(it) to PrivacyPolicyUri.factory(it)
            }

        // The keys must appear in onboarding_body exactly as written here, or buildLinkedText
        // finds no match for them.
        val linkMap =
            mapOf(
                "利用規約" to termsOfServiceUri,
                "プライバシーポリシー" to privacyPolicyUri,
            )

        binding.body.text = buildLinkedText(bodyText, linkMap)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would do nothing.
        binding.body.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Scoped to this activity by viewModels, so the same instance survives configuration changes.
     */
    private val viewModel by viewModels<OnboardingViewModel>()

    private fun observeLiveData() {
        // The root view stays hidden until the view model reports that login is required. A false
        // value changes nothing, and each true value attaches the click listeners again, replacing
        // the earlier ones.
        viewModel.loginRequiredLive.observeNonNull(this) { isLoginRequired ->
            if (isLoginRequired) {
                binding.root.show()
                binding.continueButton.setOnClickListener {
                    tracking.event().trackOnboardingStartTap()
                    viewModel.retryCreateGrade0User()
                }

                binding.loginButton.setOnClickListener {
                    tracking.event().trackOnboardingLoginTap()
                    viewModel.startWebLogin()
                }
            }
        }

        viewModel.inProgressLive.observeNonNull(this) { inProgress ->
            if (inProgress) {
                binding.progress.show()
            } else {
                binding.progress.hide()
            }
        }

        viewModel.startButtonEnabledLive.observeNonNull(this) {
            binding.continueButton.isEnabled = it
        }

        viewModel.loginButtonEnabledLive.observeNonNull(this) {
            binding.loginButton.isEnabled = it
        }

        // Maps every transition the view model emits to one screen action: opening the browser,
        // navigating, or showing one of the three error dialogs.
        viewModel.transitionLive.observeNonNull(this) { toDestination ->
            when (toDestination) {
                is OnboardingTransition.To.Browser ->
                    {
                        openBrowserUrl(toDestination)
                    }

                is OnboardingTransition.To.Something ->
                    {
                        navigateFromSomething(toDestination)
                    }

                is OnboardingTransition.To.FailedLoginToGrade0User ->
                    {
                        showGrade0ErrorDialog()
                    }

                is OnboardingTransition.To.FailedLoginToGrade1User ->
                    {
                        showGrade1ErrorDialog()
                    }

                is OnboardingTransition.To.ForceLogout ->
                    {
                        showForceLogoutDialog()
                    }
            }
        }

        // Any emission closes onboarding, whatever its value.
        viewModel.navigationLive.observeNonNull(this) {
            finish()
        }

        // Any emission refreshes the stored user grade status.
        viewModel.logoutLive.observeNonNull(this) {
            userGradeStatusUpdater.update()
        }
    }

    /**
     * setIntent replaces the stored intent so later reads of intent see this launch. The route is
     * then set again and onStartupRouteRetry is called instead of onStartupRouteRequested.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        val transitionFrom = parseTransitionFrom(intent)
        viewModel.setStartupRoute(transitionFrom)
        viewModel.onStartupRouteRetry()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the browser or a dialog also records a screen
        // view.
        tracking.screenTracking.trackOnboardingScreen(this)
    }

    /**
     * The checks run in order, and the first one that matches wins. For example, a relaunch from
     * recent apps that still carries data yields RecentApps, because the history flag is tested
     * before any data check. The final branch requires the extra written by createIntent; if it is
     * absent, the non-null assertion throws.
     */
    private fun parseTransitionFrom(intent: Intent): OnboardingTransition.From =
        when {
            intent.action == "ACTION_KEY_MONST_MULTI_RECRUIT" ->
                OnboardingTransition.From.MonstMultiRecruitShortcutWidget
            intent.action == "ACTION_MONST_MULTI" ->
                OnboardingTransition.From.MonstMultiParticipationShortcutWidget
            intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0 -> {
                OnboardingTransition.From.RecentApps
            }
            // When the intent data comes with the Firebase dynamic link extra, only the URL string
            // is kept. The browser link branch below keeps the whole intent.
            intent.data != null && intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA") -> {
                OnboardingTransition.From.FirebaseDynamicLinksT(intent.data.toString())
            }
            intent.data != null && DynamicLink.isBrowserLink(intent.data.toString()) -> {
                OnboardingTransition.From.FirebaseDynamicLinks(intent.data.toString(), intent)
            }
            intent.data != null -> {
                OnboardingTransition.From.SomethingUrl(intent.data.toString())
            }
            else -> {
                intent.getParcelableExtra<OnboardingTransition.From>("EXTRA_TRANSITION_FROM")!!
            }
        }

    private fun openBrowserUrl(toDestination: OnboardingTransition.To.Browser) {
        BrowserLauncher.openUrlString(this, toDestination.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.onboarding)

        // The intent is parsed before observers are attached, so the view model already holds the
        // route when onStartupRouteRequested runs.
        val transitionFrom = parseTransitionFrom(intent)
        setupBodyText()
        viewModel.setStartupRoute(transitionFrom)
        observeLiveData()
        viewModel.onStartupRouteRequested()
    }

    /**
     * Grade0のログイン失敗時に表示する。
     */
    private fun showGrade0ErrorDialog() {
        OnboardingErrorDialogFragment.show(
            supportFragmentManager,
            OnboardingErrorDialogFragment.Transition.From.FailedLoginToGrade0User,
        )
    }

    /**
     * Grade1のログイン失敗時に表示する。
     */
    private fun showGrade1ErrorDialog() {
        OnboardingErrorDialogFragment.show(
            supportFragmentManager,
            OnboardingErrorDialogFragment.Transition.From.FailedLoginToGrade1User,
        )
    }

    /**
     * 強制ログアウト時に表示する。
     */
    private fun showForceLogoutDialog() {
        tracking.event().trackForceLogoutShow()
        OnboardingErrorDialogFragment.show(
            supportFragmentManager,
            OnboardingErrorDialogFragment.Transition.From.ForceLogoutEvent,
        )
    }

    /**
     * Callback from OnboardingErrorDialogFragment; the chosen transition goes straight to the view
     * model, which decides what follows.
     */
    override fun onTransitionSelected(to: OnboardingErrorDialogFragment.Transition.From) {
        viewModel.handleErrorDialogTransition(to)
    }

    /**
     * Chooses the next screen from the startup source. Sources that carry a URL try specific
     * handlers first and fall back to MainActivity.
     */
    private fun navigateFromSomething(something: OnboardingTransition.To.Something) {
        when (something.from) {
            is OnboardingTransition.From.Splash,
            is OnboardingTransition.From.RecentApps,
            -> {
                val intent =
                    MainActivity.createIntent(
                        this,
                        MainTransition.From.Any,
                    )
                startActivity(intent)
            }

            is OnboardingTransition.From.SearchWidget,
            is OnboardingTransition.From.NewsWidgetViewMore,
            is OnboardingTransition.From.MonstMultiRecruitShortcutWidget,
            is OnboardingTransition.From.MonstMultiParticipationShortcutWidget,
            is OnboardingTransition.From.AwsSnsPushNotification,
            ->
                startActivity(
                    MainActivity.createIntent(
                        this,
                        MainTransition.From.Onboarding(something.from),
                    ),
                )

            is OnboardingTransition.From.SomethingUrl -> {
                // The parsers are tried in order: BrowserOpen, AuthorizationUrl, then
                // MonstMultiRecruitForLine. Each return stops at the first match, so a link
                // accepted by two of them uses the earlier handler.
                val deepLink = something.from.url

                BrowserOpen.parse(deepLink)?.let { scheme ->
                    startActivity(
                        CmnWebViewActivity.createIntent(
                            this,
                            scheme.getOpenUrl(),
                        ),
                    )
                    return
                }

                AuthorizationUrl.parse(deepLink)?.let {
                    // MainActivity receives a SomethingUrl that does not carry the authorization
                    // link itself.
                    val transitionFrom = OnboardingTransition.From.SomethingUrl("")
                    val dest = MainTransition.From.Onboarding(transitionFrom)
                    val intent =
                        MainActivity.createIntent(this, dest).apply {
                            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of
                            // a fresh task, clearing the existing back stack.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                    startActivity(intent)
                    return
                }

                MonstMultiRecruitForLine.parse(deepLink)?.let {
                    startActivity(
                        MonstMultiRecruitForLineActivity.createIntent(this, it),
                    )
                    return
                }

                // When the link matches none of the parsers, the screen router gets a try.
                // MainActivity opens, tagged with the original source, only when the router
                // returns false.
                if (!screenRouter.openUrl(this, deepLink)) {
                    startActivity(
                        MainActivity.createIntent(
                            this,
                            MainTransition.From.Onboarding(something.from),
                        ),
                    )
                }
            }

            is OnboardingTransition.From.FirebaseDynamicLinks -> {
                // Pulls the deep link out of the intent data through DynamicLink. If any step
                // yields null, the router receives an empty string, and MainActivity opens
                // whenever openUrl returns false.
                val url =
                    something.from.intent.data?.let { DynamicLink.fromUri(it) }?.getDeepLinkUrl()?.url?.toString()

                if (!screenRouter.openUrl(this, url ?: "")) {
                    startActivity(
                        MainActivity.createIntent(
                            this,
                            MainTransition.From.Any,
                        ),
                    )
                }
            }

            is OnboardingTransition.From.FirebaseDynamicLinksT -> {
                val url = something.from.deepLink

                if (!screenRouter.openUrl(this, url)) {
                    startActivity(
                        MainActivity.createIntent(
                            this,
                            MainTransition.From.Any,
                        ),
                    )
                }
            }

            is OnboardingTransition.From.ForceLogoutEvent -> {
            }
        }
    }

    /**
     * createIntent stores the source under the same extra key that parseTransitionFrom reads in
     * its final branch.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            from: OnboardingTransition.From,
        ): Intent =
            Intent(context, OnboardingActivity::class.java).apply {
                putExtra("EXTRA_TRANSITION_FROM", from)
            }
    }
}
