/*
 * Builds the about-app screen: it inflates the layout through data binding, fills the toolbar and
 * the status text, and attaches click handlers to four panels. Three of those panels open
 * SettingsWebViewActivity; the launches differ only in their extra. The fourth panel opens the
 * feedback page in a browser, using an address built from the configured server URL. The click
 * handlers sit in the companion object and receive the activity as an explicit argument. Screen
 * tracking fires on every resume.
 */
package jp.veldalix.gamewith.presentation.screen.settings.aboutapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.browser.BrowserLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MainContentBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.settings.webview.SettingsWebViewActivity

@AndroidEntryPoint
class AboutAppActivity : AboutAppActivityHiltBase() {

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: MainContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before any setup call runs, because each one reads the
        // lateinit binding and would throw UninitializedPropertyAccessException otherwise.
        binding = DataBindingUtil.setContentView(this, R.layout.about_app)
        setupToolbar()

        setVersionText()
        setupLicenseButton()
        setupPrivacyButton()
        setupFeedbackButton()
        setupTermsButton()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the web view or the browser, so each
        // return is tracked again.
        tracking.screenTracking.trackAboutAppScreen(this)
    }

    private fun setVersionText() {
        binding.statusText.text = "2.9.66"
    }

    private fun setupToolbar() {
        binding.headerInclude.titleText.setText(R.string.title_about_this_app)
        binding.headerInclude.backButton.setImageResource(R.drawable.ic_toolbar_back_normal)
        // The arrow goes through onBackPressed, so it behaves exactly like the system back key.
        binding.headerInclude.backButton.setOnClickListener { navigateBack(this, it) }
    }

    private fun setupLicenseButton() {
        binding.errorPanel.setOnClickListener { openLicenseScreen(this, it) }
    }

    private fun setupPrivacyButton() {
        binding.loadingPanel.setOnClickListener { openPrivacyScreen(this, it) }
    }

    private fun setupTermsButton() {
        binding.emptyPanel.setOnClickListener { openTermsScreen(this, it) }
    }

    private fun setupFeedbackButton() {
        binding.headerPanel.setOnClickListener { openFeedbackPage(this, it) }
    }

    override fun onBackPressed() {
        // super is not called, so both back paths simply finish this activity.
        finish()
    }

    companion object {

        /**
         * These helpers are not members, so the click lambdas pass the activity in as self along
         * with the clicked view.
         */
        private fun navigateBack(self: AboutAppActivity, view: View) {
            self.onBackPressed()
        }

        private fun openLicenseScreen(self: AboutAppActivity, view: View) {
            // Only the RequestCode extra distinguishes these three launches of
            // SettingsWebViewActivity: 105 here, 102 for privacy, 101 for terms. The activity
            // itself calls startActivity, so the application context only resolves the component
            // and no new-task flag is needed.
            val intent = Intent(self.applicationContext, SettingsWebViewActivity::class.java).apply {
                putExtra("RequestCode", 105)
            }
            self.startActivity(intent)
        }

        private fun openPrivacyScreen(self: AboutAppActivity, view: View) {
            val intent = Intent(self.applicationContext, SettingsWebViewActivity::class.java).apply {
                putExtra("RequestCode", 102)
            }
            self.startActivity(intent)
        }

        private fun openTermsScreen(self: AboutAppActivity, view: View) {
            val intent = Intent(self.applicationContext, SettingsWebViewActivity::class.java).apply {
                putExtra("RequestCode", 101)
            }
            self.startActivity(intent)
        }

        private fun openFeedbackPage(self: AboutAppActivity, view: View) {
            // The path is appended by plain string concatenation, so the address is the server
            // value followed directly by this path.
            val urlString = AppApiServerUrlConfig.getServerUrl().value + "/help/show/feedback_home"
            BrowserLauncher.openUrlString(self, urlString)
        }

    }

}
