/*
 * Shows a lock screen while a recruitment, identified by an "id" extra, is started through the
 * view model, and then opens the launch URL that comes back with it. onCreate registers every
 * observer before it calls startRecruitment, so no signal from that call is missed. The countdown
 * updates the remaining-time text and closes the screen at zero. A receipt shows the lock view and
 * opens its URL after a delay, an error shows a blocking dialog, and completion stops the spinner.
 * Back, toolbar up and the lock button each call cancelRecruitment before leaving.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import app.databinding.SwipeToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.tracking.Tracking
import swiperefresh.SwipeRefreshUtils
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible

/**
 * マルチ募集(LINE)画面
 */
@AndroidEntryPoint
public class MonstMultiRecruitForLineActivity : RecruitForLineActivityBase() {
    private val viewModel: MonstMultiRecruitForLineViewModel by viewModels()
    @Inject
    public lateinit var tracking: Tracking

    /** ViewBinding */
    private lateinit var binding: SwipeToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, 2131558618)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        setTitle(R.string.label_monst_recruitment_for_each_chara)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
        // The swipe gesture is turned off, so the spinner only marks loading, from here until
        // recruitmentFinishedLiveData fires.
        binding.swipeRefreshLayout.isEnabled = false
        binding.swipeRefreshLayout.isRefreshing = true
        binding.multiRecruitLockView.lockButton.setOnClickListener(::onCloseClick)
        viewModel.countDownLiveData.observeNonNull(this) { sec ->
            val text = String.format("%02d", sec)
            binding.multiRecruitLockView.remainingTimeText.text = text
            // Reaching zero closes the screen directly, and this path does not call
            // cancelRecruitment.
            if (sec <= 0) {
                finish()
            }
        }
        viewModel.recruitmentReceiptLiveData.observeNonNull(this) { data ->
            // ロックスクリーン表示
            binding.multiRecruitLockView.root.setVisible(true)
            // 2秒待ってから起動URLを開く
            binding.root.postDelayed({
                val url = data.native_app_launch_url
                if (url.isNotBlank()) {
                    launchUrl(url)
                }
            }, 2000)
        }
        viewModel.errorMessageLiveData.observeNonNull(this) { resultMessage ->
            val message = resultMessage.ifBlank {getString(R.string.monst_recruitment_result_message_default)}
            val alertDialog = AlertDialog.Builder(this).apply {
                setMessage(message)
                setCancelable(false)
                setPositiveButton(R.string.action_ok) { _, _ ->
                    onBackPressed()
                }
            }
            alertDialog.show()
        }
        viewModel.recruitmentFinishedLiveData.observeNonNull(this) {
            // ロード完了
            binding.swipeRefreshLayout.isRefreshing = false
        }

        val id = intent.getStringExtra("id")
        // Without a usable id nothing is started and the screen returns to its parent.
        if (id.isNullOrBlank()) {
            navigateUp()
        } else {
            viewModel.startRecruitment(id)
        }
    }

    override fun onBackPressed() {
        viewModel.cancelRecruitment()
        finish()
    }

    override fun onResume() {
        super.onResume()
        tracking.screenTracking.trackMonstLineMultiRecruitScreen(this)
    }

    private fun navigateUp() {
        // If going up needs a new task, or this activity is the task root, the parent stack is
        // rebuilt; requireNotNull throws when no parent activity is declared.
        if (shouldUpRecreateTask(parentActivityIntent) || isTaskRoot) {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(requireNotNull(parentActivityIntent))
                    .startActivities()
            finish()
        } else {
            NavUtils.navigateUpFromSameTask(this)
        }
    }

    /** ナビゲーションのクリックイベントハンドラー */
    private fun onNavigationClick(view: View) {
        viewModel.cancelRecruitment()
        navigateUp()
    }

    /** 閉じるクリックイベントハンドラー */
    private fun onCloseClick(view: View) {
        viewModel.cancelRecruitment()
        finish()
    }

    public companion object IntentBuilder {
        public fun createIntent(context: Context, url: CustomUrlScheme.MonstMultiRecruitForLine): Intent =
                Intent(context, MonstMultiRecruitForLineActivity::class.java).apply {
                    // The key must match the "id" extra that onCreate reads.
                    putExtra("id", url.getRecruitmentId())
                }
    }
}
