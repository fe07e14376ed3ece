/*
 * Short-lived entry activity: it passes its launching intent to SchemeViewModel, waits for the
 * resolved link on LiveData, starts the matching screen in a fresh task and then finishes. The
 * intent is handed over before observing, and the activity stays open until a non-null link
 * arrives. Each LinkType maps to at most one intent; when no intent results, nothing is started
 * but the activity still closes.
 */
package jp.veldalix.gamewith.presentation.screen.scheme

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import dagger.hilt.android.AndroidEntryPoint

import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity

@AndroidEntryPoint
class SchemeActivity : HiltSchemeActivity() {

    private val viewModel: SchemeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleIntent(intent)
        viewModel.getLinks().observe(this, Observer {
            // Null values are skipped, so finish runs only after a real link is dispatched.
            if (it != null) {
                dispatchLink(it.type, it.uri)
                //SchemeActivity自身はすぐ閉じる
                finish()
            }
        })
    }

    private fun dispatchLink(type: LinkType, uri: Uri?) {
        // The when is an expression over the enum, so adding a LinkType value forces a new branch
        // here.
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
                // A FIRST_VIEW link without a URI yields no intent, so nothing is launched.
                if (uri == null) {
                    null
                } else {
                    // The !! throws if createIfValid returns null for this URI.
                    val url = WalkthroughArticleUrl.createIfValid(uri)!!
                    FirstViewActivity.createIntent(this, url)
                }
            }
            LinkType.COMMON_WEB -> {
                CmnWebViewActivity.createIntent(this, uri.toString())
            }
            LinkType.MAIN -> {
                Intent(this, MainActivity::class.java)
            }
            LinkType.MONST_MULTI -> {
                MainActivity.createMonstMultiIntent(this)
            }
            LinkType.NONE -> {
                // When the counter reports more than one activity, nothing is launched and
                // finishing leaves the user where they were; otherwise MainActivity is opened.
                val isRunning = (application as GameWithApplication).activityCounter.count() > 1
                if (isRunning) null else Intent(this, MainActivity::class.java)
            }
        }

        intent?.apply {
            // NEW_TASK with CLEAR_TASK drops whatever task existed, so the target becomes the only
            // activity in a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            startActivity(this)
        }
    }
}
