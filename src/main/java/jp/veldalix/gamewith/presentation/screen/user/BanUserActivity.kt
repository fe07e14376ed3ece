/*
 * Shows a screen bound to the ban_user layout. It fills the message text from the current user's
 * id, which BanUserViewModel holds. Its two buttons each build a URI object and open that object's
 * value in CmnWebViewActivity. Other screens start it through createIntent.
 */
package jp.veldalix.gamewith.presentation.screen.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import app.databinding.TitleItemBindingBase
import profile.ProfileUri
import app.profile.TermsOfServiceUri
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity

@AndroidEntryPoint
class BanUserActivity : HiltBanUserActivityBase() {

    /**
     * viewModels() scopes this to the activity, so the same instance and its message survive
     * configuration changes such as rotation.
     */
    private val viewModel: BanUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<TitleItemBindingBase>(this, R.layout.ban_user)
        binding.apiServerPageButton.setOnClickListener { openApiServerPage(it) }
        binding.secondaryPageButton.setOnClickListener { openSecondaryPage(it) }
        // The id is the format argument of ban_user_message, and the observation is tied to this
        // activity's lifecycle.
        viewModel.message.observeNonNull(this) { binding.messageText.text = getString(R.string.ban_user_message, it) }
    }

    private fun openApiServerPage(v: View?) {
        // Builds the target from the server URL in AppConfig, then passes its value to the shared
        // web-view launcher.
        TermsOfServiceUri(AppConfig.AppApiServerUrlConfig.serverUrl)
                .also {
                    openWebView(it.value)
                }
    }

    private fun openSecondaryPage(v: View?) {
        ProfileUri()
                .also {
                    openWebView(it.value)
                }
    }

    private fun openWebView(url: String) {
        // Both buttons go through here, so each opens the web view with the same fixed third
        // argument.
        startActivity(CmnWebViewActivity.createIntent(this, url, false))
    }

    companion object {
        fun createIntent(context: Context): Intent =
                Intent(context, BanUserActivity::class.java)
    }
}
