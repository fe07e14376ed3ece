/*
 * Shows a screen bound to the penalty_user layout, with two text fields fed by
 * PenaltyUserViewModel. The penalty text is shown as given, and the user name is formatted through
 * penalty_user_name. Its two buttons build URI objects and open their values in
 * CmnWebViewActivity, and other screens launch it through createIntent.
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
import app.databinding.DetailContentBinding
import profile.ProfileUri
import app.profile.TermsOfServiceUri
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity

@AndroidEntryPoint
class PenaltyUserActivity : HiltPenaltyUserActivityBase() {

    private val viewModel: PenaltyUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<DetailContentBinding>(this, R.layout.penalty_user)
        binding.apiServerPageButton.setOnClickListener { openApiServerPage(it) }
        binding.secondaryPageButton.setOnClickListener { openSecondaryPage(it) }
        // penalty starts with no value and is set only after the repository fetch succeeds, so
        // this text stays as laid out until then. A user without a penalty arrives here as an
        // empty string.
        viewModel.penalty.observeNonNull(this) { binding.penaltyText.text = it }
        // userName is set in the ViewModel's initializer, so this fires right away with the
        // current user's id.
        viewModel.userName.observeNonNull(this) { binding.userNameText.text = getString(R.string.penalty_user_name, it) }
    }

    private fun openApiServerPage(v: View?) {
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
        // Both buttons use this same launcher call, with the third argument fixed to false.
        startActivity(CmnWebViewActivity.createIntent(this, url, false))
    }

    companion object {
        fun createIntent(context: Context): Intent =
                Intent(context, PenaltyUserActivity::class.java)
    }
}
