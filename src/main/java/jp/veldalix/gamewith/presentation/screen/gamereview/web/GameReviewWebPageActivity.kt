/*
 * Hosts `GameReviewWebPageFragment` for the URL given in the launching intent. Back presses go
 * first to any fragment that implements `OnBackPressedListener`, and only fall back to the default
 * behaviour when none of them consumes the press.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityCmnWebviewBinding as ToolbarFrameBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener

@AndroidEntryPoint
class GameReviewWebPageActivity : Hilt_GameReviewWebPageActivity() {

    /**
     * Created in `onCreate`; read nowhere else in this class.
     */
    private lateinit var binding: ToolbarFrameBinding

    override fun handleNavigateBack() = finish()

    /**
     * Fragments are asked in the order the manager lists them; the first one returning true
     * consumes the press, and the rest are not asked.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments
            .filterIsInstance<OnBackPressedListener>()
            .forEach {
                if (it.onBackPressed()) return
            }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent and then set as the content view, so `binding`
        // and the screen share one view tree.
        binding = DataBindingUtil.inflate<ToolbarFrameBinding>(layoutInflater, R.layout.cmn_webview, null, false).also {
            setContentView(it.root)
        }

        // With no URL extra, the container stays empty.
        val url = intent.getStringExtra(KEY_URL) ?: return
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState != null) return

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                GameReviewWebPageFragment.newInstance(url)
            )
            .commitAllowingStateLoss()
    }

    companion object {
        private const val KEY_URL = "key_url"

        /**
         * `KEY_URL` is private, so this intent is the only way to pass the URL that `onCreate`
         * reads.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, GameReviewWebPageActivity::class.java).apply {
                putExtra(KEY_URL, url)
            }
        }
    }
}
