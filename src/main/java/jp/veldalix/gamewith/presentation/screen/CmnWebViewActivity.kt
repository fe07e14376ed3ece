/*
 * Shows a URL from the intent in a CmnWebViewFragment, and can hide the toolbar and lock the
 * drawer. onCreate and onNewIntent both call init, which reads the extras and replaces the
 * fragment. restoringState is true only during the init call that onCreate makes with saved state,
 * so a restored fragment is kept rather than replaced. Leaving through back or navigate-back goes
 * through finishWithResult, which sets result code 1000 when the stored URL lies under the game
 * profile list path.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityCmnWebviewBinding
import app.profile.WebUrls
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener

@AndroidEntryPoint
class CmnWebViewActivity : CmnWebViewActivityBase() {
    /**
     * Holds the URL from the most recent intent. init leaves it unchanged when an intent has no
     * URL extra.
     */
    private var url: String = ""

    private lateinit var binding: ActivityCmnWebviewBinding

    private var restoringState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.cmn_webview, null, false)
        setContentView(binding.root)
        restoringState = savedInstanceState != null
        init()
        // Cleared straight away, so that init calls from later onNewIntent deliveries always
        // replace the fragment.
        restoringState = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        init()
    }

    private fun init() {
        // With no URL extra, init returns before touching the toolbar or the fragment, so whatever
        // is already on screen stays.
        var loadUrl = intent.getStringExtra(EXTRA_PARAM_KEY)
        if (loadUrl == null) {
            return
        }
        url = loadUrl

        val toolbarVisibility = intent.getBooleanExtra(EXTRA_PARAM_TOOLBAR_VISIBILITY, true)
        // A hidden toolbar is not shown again by init, even if a later intent asks for it to be
        // visible.
        if (!toolbarVisibility) {
            hideActionBar()
            lockDrawer()
        }

        // commitAllowingStateLoss lets the replace go through when onNewIntent arrives after the
        // state has been saved.
        // A fragment restored with saved state is kept as it is.
        if (restoringState && supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, CmnWebViewFragment.newInstance(url))
            .commitAllowingStateLoss()
    }

    private fun finishWithResult() {
        // The check uses the URL the activity was launched with, not the page the WebView has
        // navigated to since.
        if (url.startsWith(WebUrls.absoluteUrl("/user/gameprofile/list/"))) {
            setResult(1000)
        }
        finish()
    }

    override fun handleNavigateBack() {
        finishWithResult()
    }

    /**
     * any() stops at the first listener that returns true, so later fragments are not asked. The
     * activity finishes only when no fragment that implements OnBackPressedListener handles the
     * back press.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments
            .mapNotNull { it as? OnBackPressedListener }
            .any { it.onBackPressed() }.run {
                if (!this) {
                    finishWithResult()
                }
            }
    }

    companion object {
        private const val EXTRA_PARAM_KEY = "key_url"
        private const val EXTRA_PARAM_TOOLBAR_VISIBILITY = "EXTRA_TOOLBAR_VISIBILITY"

        /**
         * The toolbar is shown unless the caller passes false.
         */
        fun createIntent(context: Context, url: String, toolbarVisibility: Boolean = true): Intent {
            return Intent(context, CmnWebViewActivity::class.java).apply {
                putExtra(EXTRA_PARAM_KEY, url)
                putExtra(EXTRA_PARAM_TOOLBAR_VISIBILITY, toolbarVisibility)
            }
        }
    }
}
