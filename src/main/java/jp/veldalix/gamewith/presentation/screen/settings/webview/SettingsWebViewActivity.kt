/*
 * Shows a settings web page chosen by the integer "RequestCode" intent extra, which
 * setupFromIntent turns into a URL and a header title. onCreate inflates the layout first, because
 * setupFromIntent writes into the binding, and then hands the URL to SettingsWebViewFragment. Each
 * onResume reports the URL to screen tracking, and back presses go to the fragment before the
 * activity closes.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview

import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import app.databinding.SettingsWebviewBinding
import app.profile.PrivacyPolicyUri
import app.profile.TermsOfServiceUri
import app.profile.WebUrls

/**
 * webviewにて表示するためのactivity
 * 起動時のrequesetCodeにより表示するwebUrlが異なる
 */
@AndroidEntryPoint
class SettingsWebViewActivity : HiltSettingsWebViewActivity() {

    companion object {
        // ライセンス表記ファイルのfile urlを表す
        private const val URL_LICENCES_HTML = "file:///android_asset/licenses.html"
    }

    @Inject
    lateinit var tracking: Tracking
    private lateinit var binding: SettingsWebviewBinding
    /**
     * Stays empty when the request code matches no branch, and that empty string is what the
     * fragment then receives.
     */
    private var url: String = ""

    private fun openInBrowser() {
        // The bundled license asset is a local file, so it is not sent to screen tracking.
        if (url == URL_LICENCES_HTML) return

        tracking.screenTracking.trackUri(this, Uri.parse(url))
    }

    private fun setupFromIntent() {
        if (intent == null) return
        // A missing extra reads as 0, which matches no branch, leaving the URL empty and the title
        // unchanged.
        val requestCode = intent.getIntExtra("RequestCode", 0)

        when (requestCode) {
            // Codes 103 and 117 open the same feedback page and differ only in the title they set.
            103 -> {
                url = WebUrls.getWebUrl("/help/show/feedback_home")
                binding.header.titleText.setText(R.string.setting_feed_back)
            } // お問い合わせ画面
            101 -> {
                url = TermsOfServiceUri(AppConfig.AppApiServerUrlConfig.serverUrl).value
                binding.header.titleText.setText(R.string.setting_terms)
            } // 規約
            102 -> {
                url = PrivacyPolicyUri(AppConfig.AppApiServerUrlConfig.serverUrl).value
                binding.header.titleText.setText(R.string.setting_privacy)
            } // プライバシーポリシー
            104 -> {
                url = WebUrls.getWebUrl("/help")
                binding.header.titleText.setText(R.string.setting_contact_site)
            } // お問い合わせ、ヘルプ
            105 -> {
                url = URL_LICENCES_HTML
                binding.header.titleText.setText(R.string.setting_oss2)
            } // OSS
            117 -> {
                url = WebUrls.getWebUrl("/help/show/feedback_home")
                binding.header.titleText.setText(2131951908)
            } // お問い合わせ画面
        }

        binding.header.backButton.run {
            setImageResource(R.drawable.ic_arrow_back_24)
            setOnClickListener {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The first listener that returns true consumes the press; only when none does is the
        // activity finished.
        supportFragmentManager.fragments
            .filterIsInstance<OnBackPressedListener>()
            .forEach { if (it.onBackPressed()) return }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.settings_webview)

        setupFromIntent()

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.content,
                SettingsWebViewFragment.newInstance(url)
            )
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()

        openInBrowser()
    }
}
