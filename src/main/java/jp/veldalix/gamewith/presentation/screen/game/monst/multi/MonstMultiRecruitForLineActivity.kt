/*
 * Leaves the screen at once if the launching data URI has no usable "id" query parameter;
 * otherwise it submits that id to the view model and reacts to the view model's LiveData. While
 * the submit runs, the refresh spinner shows but can't be pulled, and completion hides it. A
 * receipt reveals the lock view and, two seconds later, opens the receipt's native app URL. The
 * lock view counts down the remaining seconds and closes the screen at zero. The back key, the
 * toolbar and the lock view's back button each call retryRecruit before leaving.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import dagger.android.AndroidInjection
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityMonstMultiRecruitForLineBinding
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.internal.extensions.android.support.v4.widget.setDefaultColorScheme
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import javax.inject.Inject

class MonstMultiRecruitForLineActivity : BaseActivity() {

    @Inject lateinit var viewModel: MonstMultiRecruitForLineViewModel

    private lateinit var binding: ActivityMonstMultiRecruitForLineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit viewModel is set before any line below reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_monst_multi_recruit_for_line)

        // The view model receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        setTitle(R.string.title_activity_monst_multi_recruit_for_line)
        binding.toolbar.setNavigationOnClickListener {
            viewModel.retryRecruit()
            navigateUp()
        }

        binding.swipeRefreshLayout.setDefaultColorScheme()
        // The spinner serves only as a loading indicator, so pull-to-refresh is disabled.
        binding.swipeRefreshLayout.isEnabled = false
        binding.swipeRefreshLayout.isRefreshing = true

        binding.multiRecruitLockView.backButton.setOnClickListener {
            viewModel.retryRecruit()
            finish()
        }

        viewModel.remainingSeconds.observe(this, Observer {
            it ?: return@Observer
            // The count is padded to two digits: 5 shows as "05", and 12 shows as "12".
            val formattedText = String.format("%02d", it)
            binding.multiRecruitLockView.textLockSecond.text = formattedText
            if (it <= 0L) {
                finish()
            }
        })

        viewModel.receipt.observe(this, RecruitReceiptObserver())

        viewModel.errorMessage.observe(this, Observer {
            it ?: return@Observer
            // A blank message from the view model falls back to the generic error text.
            val errorText = if (it.isBlank()) getString(R.string.general_message_error) else it
            AlertDialog.Builder(this).run {
                setMessage(errorText)
                // The dialog can't be dismissed, so its button is the only way out, and that goes
                // through onBackPressed.
                setCancelable(false)
                setPositiveButton(R.string.notImplemented_sorted_method_finish) { _, _ ->
                    onBackPressed()
                }
                show()
            }
        })

        viewModel.completion.observe(this, Observer {
            it ?: return@Observer
            binding.swipeRefreshLayout.isRefreshing = false
        })

        val data = intent.data
        val id = data?.getQueryParameter("id")
        if (id.isNullOrBlank()) {
            navigateUp()
        } else {
            // This branch is reached only when id is neither null nor blank.
            viewModel.submitRecruit(id!!)
        }
    }

    override fun onBackPressed() {
        viewModel.retryRecruit()
        finish()
    }

    // Rebuilds the parent task when this screen was opened from outside the app
    private fun navigateUp() {
        // Up navigation stays in the current task only when the parent needs no rebuilt task and
        // this activity isn't the task root.
        if (!shouldUpRecreateTask(parentActivityIntent) && !isTaskRoot) {
            NavUtils.navigateUpFromSameTask(this)
        } else {
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(parentActivityIntent)
                .startActivities()
            finish()
        }
    }

    private inner class RecruitReceiptObserver<T: MonstMultiRecruitmentReceiptEntity?> : Observer<T> {
        override fun onChanged(receiptEntity: T) {
            // A null receipt is ignored and leaves the lock view hidden.
            receiptEntity ?: return
            binding.multiRecruitLockView.root.setVisible(true)
            // Show the lock view briefly before launching the app
            binding.root.postDelayed(LaunchUrlRunnable(receiptEntity), 2000L)
        }

        private inner class LaunchUrlRunnable(private val entity: MonstMultiRecruitmentReceiptEntity): Runnable {
            override fun run() {
                // With a blank URL nothing is launched, and the lock view stays until the
                // countdown finishes the screen.
                if (entity.native_app_launch_url.isNotBlank()) {
                    launchUrl(entity.native_app_launch_url)
                }
            }
        }
    }

    companion object
}
