package jp.veldalix.gamewith.presentation.screen.scheme

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.internal.webview.WebViewIntentFactory
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CmnWebViewEvent
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity

class SchemeActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: SchemeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModel is set before the base class's
        // onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.handleIntent(intent)
        viewModel.getLinks().observe(this, Observer {
            // Null values are skipped, so the activity stays open until a non-null link arrives.
            if (it != null) {
                dispatchLink(it.type, it.uri)
                //SchemeActivity自身はすぐ閉じる
                finish()
            }
        })
    }

    private fun dispatchLink(type: LinkType, uri: Uri?) {
        // A null intent starts nothing and the activity just closes.
        val intent: Intent? = when (type) {
            LinkType.NEW_GAME_APP_TOP -> {
                MainActivity.newInstance(this, 0)
            }
            LinkType.NEW_GAME_PS4_TOP -> {
                MainActivity.newInstance(this, 1)
            }
            LinkType.NEW_GAME_SWITCH_TOP -> {
                MainActivity.newInstance(this, 2)
            }
            LinkType.FIRST_VIEW -> {
                if (uri == null) {
                    null
                } else {
                    // The !! throws if fromUri returns null for this URI.
                    val url = WalkthroughArticleUrl.fromUri(uri)!!
                    FirstViewActivity.newInstance(this, url)
                }
            }
            LinkType.COMMON_WEB -> {
                // A null uri becomes the string "null" here.
                val event = CmnWebViewEvent(
                        url = uri.toString(),
                        showBottomBannerAd = false,
                        showLoginDialogFirstTime = true
                )
                WebViewIntentFactory.createIntent(this, event)
            }
            LinkType.MAIN -> {
                Intent(this, MainActivity::class.java)
            }
            LinkType.MONST_MULTI -> {
                MainActivity.newMonstMultiInstance(this)
            }
            LinkType.NONE -> {
                // The count includes this activity, so above 1 means another activity is already
                // started and nothing is launched.
                val isRunning = (application as GameWithApplication).getStartedActivityCount() > 1
                if (isRunning) null else Intent(this, MainActivity::class.java)
            }
        }

        intent?.apply {
            // CLEAR_TASK with NEW_TASK replaces the whole task, so back never returns to earlier
            // screens.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            startActivity(this)
        }
    }
}
