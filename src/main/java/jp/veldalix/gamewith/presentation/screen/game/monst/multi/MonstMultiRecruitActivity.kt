/*
 * Runs a screen that turns a message pasted from the clipboard into an order sheet, submits it
 * through the injected view model and then opens a returned launch URL outside the app. Pasting a
 * new non-empty message sends it to the view model, and a successful result fills the tag radio
 * buttons, quest names, member count and time limit. The send button asks the view model again and
 * may show a confirmation dialog before sendRecruitment submits the message, count and checked
 * tag. The class keeps lineMessage, selectedNumber and recruitmentReceipt between these steps, and
 * two view-model streams drive the lock overlay and its countdown.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityMonstMultiRecruitBinding
import jp.veldalix.gamewith.domain.model.url.ServerUrl
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.DetailedError
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import app.image.setHtmlText
import jp.veldalix.gamewith.internal.extensions.android.view.visible
import jp.veldalix.gamewith.internal.util.BrowserUtil
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CmnWebViewEvent
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import jp.veldalix.gamewith.presentation.screen.game.monst.MonstErrorDialog
import jp.veldalix.gamewith.presentation.screen.game.monst.MonstPickerDialog

class MonstMultiRecruitActivity : BaseActivity() {
    @Inject lateinit var viewModel: MonstMultiRecruitViewModel
    @Inject lateinit var serverUrl: ServerUrl

    private lateinit var binding: ActivityMonstMultiRecruitBinding
    /**
     * Set only when a submission succeeds, cleared by resetRecruitmentState, and read by
     * launchNativeApp when its delayed call fires.
     */
    private var recruitmentReceipt: MonstMultiRecruitmentReceiptEntity? = null
    /**
     * Order matters: the picker lists 3, 2, 1 and the starting selection is the first entry, 3.
     */
    private val numberChoices = listOf(3, 2, 1)
    private var selectedNumber = numberChoices[0]
    /**
     * Holds the last non-empty text pasted that differed from the one before; it stays empty until
     * then, and the send and reset paths need it.
     */
    private var lineMessage = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModel and serverUrl are set before any
        // later line in this method uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monst_multi_recruit)

        binding.multiRecruitHeader.leftImage.visible(true)
        binding.multiRecruitHeader.leftImage.setImageResource(R.drawable.course_back)
        binding.multiRecruitHeader.leftImage.setOnClickListener {
            onBackPressed()
        }
        // build screen header
        binding.multiRecruitHeader.title1.text = getString(R.string.LokaBattleAppRecruit_Headertext)

        // keep the scroll view from intercepting touches while the message is being scrolled
        binding.textLineMsg.setOnTouchListener { _, event ->
            when(event.action) {
                // Each branch returns false, so the text view still handles the touch itself; only
                // the parent scroll view's interception is blocked during down and move and
                // released on up or cancel.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    binding.scrollView.requestDisallowInterceptTouchEvent(true)
                    false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.scrollView.requestDisallowInterceptTouchEvent(false)
                    false
                }
                else -> false
            }
        }

        binding.textNoticeTitle.setHtmlText(
            getString(R.string.LokaBattleAppRecruit_SendTextGuide_Android))
        binding.closeButton.setOnClickListener {
            finish()
        }
        // The starting state shows the notice and hides the order sheet and lock overlay until a
        // paste succeeds or the lock stream emits.
        binding.layoutNotice.visible(true)
        binding.multiRecruitOrderSheet.layoutOrderSheet.visible(false)
        binding.multiRecruitLockView.layoutLock.visible(false)
        setupPromoBanner()

        // Observers are attached before the input handlers exist, so lock updates reach the
        // overlay from the start.
        observeViewModel()
        setupLineMessageInput()
        setupOrderSheet()
        setupLockButton()
    }

    private fun setupLineMessageInput() {
        binding.textLineMsg.text = lineMessage
        binding.pasteButton.setOnClickListener {
            val clipboard = baseContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var text = ""
            if (clipboard.hasPrimaryClip()) {
                // Only the first clip item is read; a clip without text gives an empty string
                // through the null fallback.
                val clipItem = clipboard.primaryClip.getItemAt(0)
                text = clipItem.text?.toString() ?: ""
            }
            // The field is updated even with empty text, which clears the shown message.
            binding.textLineMsg.text = text
            if (text.isEmpty()) return@setOnClickListener
            // Pasting the same text again makes no new request and leaves the current sheet as it
            // is.
            if (lineMessage != text) {
                lineMessage = text
                // reset UI
                binding.layoutNotice.visible(true)
                binding.multiRecruitOrderSheet.layoutOrderSheet.visible(false)
                binding.progress.visible(true)
                // check validity
                viewModel.a(lineMessage).observe(this, Observer {
                    // Null emissions are ignored; on error showErrorDialog hides the progress bar
                    // and the notice stays visible.
                    it ?: return@Observer
                    if (it.error != null) {
                        showErrorDialog()
                        return@Observer
                    }
                    binding.progress.visible(false)
                    // The expiry value goes to the view model whether or not the result succeeded.
                    viewModel.a(it.expire_seconds)
                    if (it.isSuccess) {
                        // fill the contents
                        binding.multiRecruitOrderSheet.tagsRadioGroup.removeAllViews()
                        // This flag makes only the first inflated tag checked: tags A, B, C leave
                        // A checked. A null tag list adds no buttons, so readSelectedTag later
                        // returns empty and sending does nothing.
                        var checked = true
                        for (tag in it.condition_info?.recommended_tags ?: listOf()) {
                            // create views for the tag
                            val button = layoutInflater.inflate(R.layout.monst_multi_recruit_order_sheet_radio_button, binding.multiRecruitOrderSheet.tagsRadioGroup, false) as RadioButton
                            button.text = tag
                            binding.multiRecruitOrderSheet.tagsRadioGroup.addView(button)
                            if (checked) {
                                button.isChecked = true
                                checked = !checked
                            }
                        }
                        it.quest_info?.let { questInfo ->
                            binding.multiRecruitOrderSheet.textQuestName.text = questInfo.quest_name
                            binding.multiRecruitOrderSheet.textQuestLevel.text = questInfo.subquest_name
                        }
                        binding.multiRecruitOrderSheet.textNumber.text = String.format(getString(R.string.LokaBattleAppRecruit_Num), selectedNumber)
                        // A value of zero or less shows no time limit; 300 is formatted into the
                        // time-limit string.
                        val expireSecondsText = if (it.expire_seconds > 0) {
                            String.format(getString(R.string.LokaBattleAppRecruit_Timelimit), it.expire_seconds)
                        } else {
                            ""
                        }
                        binding.multiRecruitOrderSheet.textExpire.text = expireSecondsText

                        // The order sheet replaces the notice only on success; on failure the
                        // progress bar is hidden and the notice stays.
                        binding.layoutNotice.visible(false)
                        binding.multiRecruitOrderSheet.layoutOrderSheet.visible(true)
                    } else {
                        // display error message
                        it.message?.takeIf { it.isNotEmpty() }?.let {
                            MonstErrorDialog(this).show(it)
                        }
                    }
                })
            }
        }
    }

    private fun setupOrderSheet() {
        binding.multiRecruitOrderSheet.textNumber.setOnClickListener {
            MonstPickerDialog(this).showPicker(numberChoices.map { it.toString() },
                    selectedNumber.toString(),
                    object : MonstPickerDialog.PickerCallBack {
                        override fun onSingleSelected(leftResult: MonstPickerDialog.SelectedResult) {
                            // A null or non-numeric pick falls back to 1.
                            selectedNumber = leftResult.value?.toString()?.toIntOrNull() ?: 1
                            binding.multiRecruitOrderSheet.textNumber.text = getString(R.string.LokaBattleAppRecruit_Num, selectedNumber.toString())
                        }
                    })
        }

        binding.multiRecruitOrderSheet.sendButton.setOnClickListener {
            // Without a checked tag or a pasted message the tap does nothing and shows no
            // feedback.
            val selectedTag = readSelectedTag().takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            if (lineMessage.isEmpty()) return@setOnClickListener
            binding.progress.visible(true)

            viewModel.a(lineMessage, selectedTag).observe(this, Observer {
                it ?: return@Observer
                if (it.error != null) {
                    showErrorDialog()
                    return@Observer
                }
                if (it.isSuccess) {
                    // show confirmation dialog
                    if (it.isRecommendParticipate) {
                        AlertDialog.Builder(this, R.style.DialogCommonTheme).apply {
                            b(getString(R.string.LokaBattleAppRecruit_ConfirmDialog))
                            b(R.string.LokaBattleAppRecruit_ConfirmDialog_Yes, { _, _ ->
                                sendRecruitment()
                            })
                            a(R.string.LokaBattleAppRecruit_ConfirmDialog_No, { _, _ ->
                                onBackPressed()
                            })
                        }.b().show()
                        // The progress bar is hidden while the dialog is up; on the direct path it
                        // stays visible until the submission result arrives.
                        binding.progress.visible(false)
                    } else {
                        sendRecruitment()
                    }
                } else {
                    binding.progress.visible(false)
                    it.message?.takeIf { it.isNotEmpty() }?.let {
                        MonstErrorDialog(this).show(it)
                    }
                }
            })
        }
    }

    private fun setupLockButton() {
        // After viewModel.e(), the cancel button clears the stored receipt through
        // resetRecruitmentState.
        binding.multiRecruitLockView.cancelButton.setOnClickListener {
            viewModel.e()
            resetRecruitmentState()
        }
    }

    private fun sendRecruitment() {
        // The tag is read again here because the checked button may have changed while the dialog
        // was open; with none checked nothing is sent.
        val selectedTag = readSelectedTag().takeIf { it.isNotEmpty() } ?: return
        viewModel.f()
        viewModel.a(lineMessage, selectedNumber, selectedTag).observe(this, Observer {
            it ?: return@Observer
            if (it.error != null) {
                showErrorDialog()
                return@Observer
            }
            // Errors skip this line, but showErrorDialog hides the progress bar itself.
            binding.progress.visible(false)
            if (it.isSuccess) {
                recruitmentReceipt = it
                viewModel.d()
                // The URL opens after 2000 ms. The receipt is read only when the delay ends, so a
                // reset in between clears it and nothing opens.
                Handler().postDelayed({
                    launchNativeApp()
                }, 2000)
            } else {
                // A detailed error replaces the whole form with the error container; otherwise
                // only a non-empty message gets a dialog.
                if (it.detailed_error != null) {
                    showDetailedErrorFor(it.detailed_error!!)
                } else {
                    it.message?.takeIf { it.isNotEmpty() }?.let {
                        MonstErrorDialog(this).show(it)
                    }
                }
            }
        })
    }

    private fun showDetailedErrorFor(error: DetailedError) {
        binding.errorTitleTextView.text = error.title
        binding.errorBodyTextView.text = error.body
        binding.detailedErrorContainer.visible(true)
        binding.recruitForm.visible(false)
    }

    private fun resetRecruitmentState() {
        // The receipt is cleared before the tag check, so this happens even when no tag is
        // checked; viewModel.b is called only when a tag is checked.
        recruitmentReceipt = null
        val selectedTag = readSelectedTag().takeIf { it.isNotEmpty() } ?: return
        viewModel.b(lineMessage, selectedNumber, selectedTag)
    }

    private fun launchNativeApp() {
        // With no receipt, or a null or empty URL, nothing opens.
        val url = recruitmentReceipt?.native_app_launch_url?.takeIf { it.isNotEmpty() } ?: return
        openExternalWebPage(url)
    }

    private fun observeViewModel() {
        viewModel.c().observe(this, Observer {
            it ?: return@Observer
            // The lock overlay is shown or hidden to match each non-null boolean.
            binding.multiRecruitLockView.layoutLock.visible(it)
        })
        viewModel.b().observe(this, Observer {
            it ?: return@Observer
            // Pads to at least two digits: 7 shows as 07, 42 as 42, 125 as 125.
            binding.multiRecruitLockView.textLockSecond.text = "%02d".format(it)
        })
    }

    private fun readSelectedTag(): String {
        if (binding.multiRecruitOrderSheet.tagsRadioGroup.childCount > 0) {
            val selectedId = binding.multiRecruitOrderSheet.tagsRadioGroup.checkedRadioButtonId
            // RadioGroup reports -1 when no button is checked, so this check treats that as no
            // selection and returns an empty string.
            if (selectedId > 0) {
                return binding.multiRecruitOrderSheet.tagsRadioGroup.findViewById<RadioButton>(selectedId)?.text?.toString() ?: ""
            }
        }
        return ""
    }

    private fun showErrorDialog() {
        binding.progress.visible(false)
        // Three request paths share this on error, and it hides the progress bar before showing
        // the dialog.
        MonstErrorDialog(this).show()
    }

    private fun setupPromoBanner() {
        // show banner
        val bannerUrl = "https://cdn.example/app/pr/assets/frommonst/android/promotion_chatbot.png"
        // With both caches skipped, the banner is fetched from the network each time the screen is
        // created, and the placeholder shows meanwhile.
        Glide.with(this).load(bannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .b(R.drawable.placeholder_image)
                .into(binding.bannerImage)
        binding.bannerImage.setOnClickListener {
            // The article URL is built from the injected server base value, so it follows whatever
            // server that object points to.
            val url = serverUrl.value + "/article/show/143201"
            val intent = BrowserUtil.createTransparentWebViewIntent(this, CmnWebViewEvent(
                    url = url,
                    isRewardTypeDisplay = true))
            startIntent(intent)
        }
    }

    override fun onBackPressed() {
        // This override runs for the header back button and for the No handler in the dialog, and
        // the reset runs after the base handling.
        super.onBackPressed()
        resetRecruitmentState()
    }

    companion object
}
