/*
 * Screen for a banned user, with three actions: open the terms page, open the feedback page, or
 * log out by going back to MainActivity. onCreate sets the layout before wiring the buttons,
 * because findViewById only finds views once the content view exists. The two page buttons build
 * their address with the application's getRequestUrl and share openUrl.
 */
package jp.veldalix.gamewith.presentation.screen.user.ban

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity

class BanUserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_ban)
        setupTermsButton()
        setupFeedbackButton()
        setupLogoutButton()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(BanUserActivity::class)
    }

    private fun setupTermsButton() {
        findViewById<TextView>(R.id.ban_user_terms_service).setOnClickListener {
            openUrl((applicationContext as GameWithApplication).getRequestUrl("/terms"))
        }
    }

    private fun setupFeedbackButton() {
        findViewById<TextView>(R.id.ban_user_feed_back).setOnClickListener {
            openUrl((applicationContext as GameWithApplication).getRequestUrl("/inform/feedback"))
        }
    }

    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        openUri(uri)
    }

    private fun setupLogoutButton() {
        findViewById<Button>(R.id.ban_user_logout_bt).setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                // CLEAR_TOP removes any activities above an existing MainActivity, so this screen
                // does not stay on the back stack. MainActivity reads the isLogout extra.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("isLogout", true)
            }
            startIntent(intent)
        }
    }

    /**
     * Back goes through BaseActivity's navigateBack instead of the default finish.
     */
    override fun onBackPressed() = navigateBack()
}
