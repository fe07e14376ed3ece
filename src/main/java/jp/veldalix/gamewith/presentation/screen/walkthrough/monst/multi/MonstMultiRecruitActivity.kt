/*
 * Runs the Monst multi-play recruitment screen. The user pastes a LINE message from the clipboard,
 * and the view model checks it. On success an order sheet is built with one radio button per
 * recommended tag. Submitting first asks about congestion, then starts the recruitment, and 2
 * seconds after success it opens the receipt's app launch URL. The fields `lineMessage`,
 * `selectedCount` and `receipt`, together with the checked radio button, form the request that
 * `checkRecruit` cancels on back press or when the lock button is tapped. The ad banner is bound
 * in `onCreate`, shown and bid for in `onResume`, hidden and stops bidding in `onPause`, and
 * released in `onDestroy`.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AdBannerLayoutBinding
import app.image.setHtmlText
import javax.inject.Inject
import ui.ViewUtils
import toast.ConnectionToast
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.DetailedError
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.MonstPickerDialog

/**
 * Activity for managing MONST multi-player recruitment functionality.
 */
@AndroidEntryPoint
class MonstMultiRecruitActivity : RecruitActivityBase() {

    /**
     * Screen router for navigation.
     */
    @Inject
    lateinit var router: ScreenRouter

    /**
     * Ad container provider.
     */
    @Inject
    lateinit var adContainerProvider: AdContainerManager

    /**
     * Tracking.
     */
    @Inject
    lateinit var tracking: Tracking

    /**
     * Assigned by `setContentView` in `onCreate`, and every other method reads views through it,
     * so nothing may touch it before that call.
     */
    private lateinit var binding: AdBannerLayoutBinding

    /**
     * The order here is the order shown in the picker. `selectedCount` starts at the first entry,
     * 3, and stays there until the picker changes it.
     */
    private var recruitCountOptions: List<Int> = listOf(3, 2, 1)
    private var selectedCount: Int = recruitCountOptions.first()
    /**
     * Holds the last non-empty pasted text that started a check. It is passed to check,
     * congestion, recruit and cancel, and while it is empty, submitting does nothing.
     */
    private var lineMessage: String = ""
    /**
     * Set only by a successful recruit and cleared by `checkRecruit`. `openReceiptUrl` reads it
     * after a delay, so a cancel within that delay stops the launch.
     */
    private var receipt: MonstMultiRecruitmentReceiptEntity? = null

    private val recruitViewModel: MonstMultiRecruitViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before any `binding` access below, because it inflates the layout and creates
        // the binding.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.monst_multi_recruit
        )
        ViewUtils.setVisible(binding.headerView.leftImage, true)
        binding.headerView.leftImage.setImageResource(R.drawable.back_nb)
        binding.headerView.leftImage.setOnClickListener { onBackButtonClick(it) }
        binding.headerView.titleText.text = getString(R.string.rec_monst_multi_title)
        // Lets the message field scroll by itself inside the outer scroll container; see
        // `onOrderSheetTouch`.
        binding.textOne.setOnTouchListener { view, event -> onOrderSheetTouch(view, event) }
        binding.textTwo.setHtmlText(getString(R.string.recruit_notice))
        binding.contentLayout.setOnClickListener { onCloseNoticeClick(it) }

        // Starting state: the paste area is shown, the order sheet stays hidden until a check
        // succeeds, and the lock overlay stays hidden until `runningState` reports true.
        ViewUtils.setVisible(binding.fifthLayout, true)
        ViewUtils.setVisible(binding.optionsView.layoutOrderSheet, false)
        ViewUtils.setVisible(binding.subBanner.layoutLock, false)
        setupAdBanner()
        observeViewModel()
        setupLineMessageField()
        setupOrderSheetListeners()
        bindLockButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after `super.onDestroy()` so the banner's resources are freed when the activity
        // goes away.
        binding.adBanner.release()
    }

    override fun onPause() {
        super.onPause()
        binding.adBanner.notifyHidden()
        // Bidding for this slot stops here and starts again in onResume, so it runs only while the
        // screen is in front.
        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140580)
            ?.stopBidding()
    }

    /**
     * Observes changes in the ViewModel to update the UI.
     */
    private fun observeViewModel() {
        // 実行中状態の変更を監視
        recruitViewModel.runningState.observe(this, FunctionObserver { isRunning ->
            if (isRunning != null) {
                // The lock overlay follows the timer state, so it is visible only while the
                // recruitment timer is running.
                ViewUtils.setVisible(binding.subBanner.layoutLock, isRunning)
            }
        })

        // 残り時間の変更を監視
        recruitViewModel.remainingTime.observe(this, FunctionObserver { remainingTime ->
            if (remainingTime != null) {
                // Pads the value to at least two digits, for example 5 becomes "05" while 120
                // stays "120".
                val timeText = String.format("%02d", remainingTime)
                binding.subBanner.remainingTimeText.text = timeText
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding.adBanner.notifyVisible()
        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140580)
            ?.startBidding()
        tracking.screenTracking.trackMonstMultiRecruitScreen(this)
    }

    /**
     * Sets up the LINE message field with paste functionality.
     */
    private fun setupLineMessageField() {
        // `lineMessage` is still empty here, so the field starts blank.
        binding.textOne.text = lineMessage
        binding.secondLayout.setOnClickListener { pasteFromClipboard(it) }
    }

    /**
     * Handles pasting text from clipboard and starting recruitment check.
     *
     * @param view The view that was clicked.
     */
    private fun pasteFromClipboard(view: View?) {
        // Reads the system clipboard on each tap of `secondLayout`.
        val clipboard = baseContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val pasteTextBuilder = StringBuilder()

        // Only the text of the first clip item is used. If there is no clip, no item or no text,
        // the builder stays empty.
        if (clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            if (clip != null) {
                val item = clip.getItemAt(0)
                if (item != null) {
                    item.text?.run { pasteTextBuilder.append(this) }
                }
            }
        }

        val pasteText = pasteTextBuilder.toString()
        // The field shows whatever was pasted, even an empty string or a repeat of the current
        // message.
        binding.textOne.text = pasteText

        // A new check starts only for non-empty text that differs from `lineMessage`. Pasting the
        // same message twice, or pasting from an empty clipboard, sends no request and keeps the
        // current order sheet.
        if (pasteText.isNotEmpty() && lineMessage != pasteText) {
            lineMessage = pasteText
            ViewUtils.setVisible(binding.fifthLayout, true)
            ViewUtils.setVisible(binding.optionsView.layoutOrderSheet, false)
            ViewUtils.setVisible(binding.progressBar, true)

            // Each paste gets a new LiveData with its own observer tied to this activity's
            // lifecycle.
            val checkLiveData = recruitViewModel.monstMultiRecruitCheck(lineMessage)
            checkLiveData.observe(this, FunctionObserver { checkResult ->
                checkResult?.run {
                    // On error the progress bar is hidden and a connection failure toast is shown.
                    // The order sheet stays hidden because the visibility swap below is skipped.
                    if (error != null) {
                        showRecruitCompletion()
                        return@FunctionObserver
                    }

                    ViewUtils.setVisible(binding.progressBar, false)
                    // Gives the view model the expiry length before `startRecruit` calls
                    // `startTimer`.
                    recruitViewModel.setTotalSeconds(expire_seconds)

                    if (isOk) {
                        // Clears the tags from any earlier paste so new buttons replace them
                        // instead of adding to them.
                        binding.optionsView.radioGroup.removeAllViews()
                        condition_info?.recommendedTags?.let { conditionTexts ->
                            conditionTexts.forEachIndexed { index, text ->
                                val radioButton =
                                    layoutInflater.inflate(
                                        R.layout.monst_order_option,
                                        binding.optionsView.radioGroup,
                                        false
                                    ) as RadioButton
                                radioButton.text = text
                                binding.optionsView.radioGroup.addView(radioButton)

                                // Checking the first tag means `getSelectedOrderText` returns it
                                // unless the user picks another one.
                                if (index == 0) {
                                    radioButton.isChecked = true
                                }
                            }
                        }

                        quest_info?.let { quest ->
                            binding.optionsView.titleFive.text = quest.quest_name
                            binding.optionsView.titleFour.text = quest.subquest_name
                        }

                        // Shows the current `selectedCount`, which carries over from earlier
                        // pastes and picker choices.
                        binding.optionsView.titleThree.text =
                            String.format(getString(R.string.recruit_number), selectedCount)
                        // The expiry line is shown only for a positive `expire_seconds`, for
                        // example 300. Zero or a negative value leaves it blank.
                        binding.optionsView.titleOne.text =
                            if (expire_seconds > 0) {
                                String.format(
                                    getString(R.string.recruit_expire),
                                    expire_seconds
                                )
                            } else {
                                ""
                            }

                        // Swaps the paste area for the order sheet; this happens only when the
                        // check passes.
                        ViewUtils.setVisible(binding.fifthLayout, false)
                        ViewUtils.setVisible(binding.optionsView.layoutOrderSheet, true)
                    } else {
                        // On a failed check the order sheet stays hidden, and a toast appears only
                        // if the server sent a non-empty message.
                        message?.takeIf { it.isNotEmpty() }?.let {
                            ConnectionToast(this@MonstMultiRecruitActivity).showToast(it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Sets up click listeners on the order sheet.
     */
    private fun setupOrderSheetListeners() {
        // 募集人数選択時のピッカー表示
        binding.optionsView.titleThree.setOnClickListener { showPickerDialog(it) }

        // 送信ボタンのクリック設定
        binding.optionsView.submitButton.setOnClickListener { submitOrderSheet(it) }
    }

    /**
     * Submits the order sheet and checks congestion status.
     *
     * @param view The view that was clicked.
     */
    private fun submitOrderSheet(view: View?) {
        // Returns before showing progress when no tag is checked, for example when no tags came
        // back, or before any message was pasted.
        val selectedText = getSelectedOrderText()
        if (selectedText.isEmpty()) {
            return
        }

        if (lineMessage.isEmpty()) {
            return
        }

        ViewUtils.setVisible(binding.progressBar, true)
        // Asks the server whether the quest is congested before the recruitment is actually
        // started.
        val congestionLiveData = recruitViewModel.monstMultiRecruitCongestion(lineMessage, selectedText)
        congestionLiveData.observe(this, FunctionObserver { response ->
            response?.run {
                if (error != null) {
                    showRecruitCompletion()
                    return@FunctionObserver
                }

                if (isSuccess) {
                    if (isCongested) {
                        // When the quest is congested, the user chooses. The negative button still
                        // proceeds with `startRecruit`, and the positive button goes back, which
                        // also cancels through `checkRecruit`.
                        AlertDialog.Builder(this@MonstMultiRecruitActivity, R.style.AlertDialogTheme).let {
                            it.setMessage(getString(R.string.congestion_confirm))
                            it.setNegativeButton(R.string.congestion_confirm_no) { _, _ ->
                                startRecruit()
                            }
                            it.setPositiveButton(R.string.congestion_confirm_yes) { _, _ ->
                                onBackPressed()
                            }
                            val dialog = it.create()
                            dialog.show()
                            // Hidden while the dialog waits for the user. If the user proceeds,
                            // `startRecruit` sends its request with no progress bar showing.
                            ViewUtils.setVisible(binding.progressBar, false)
                        }
                    } else {
                        // The progress bar stays visible until the response in `startRecruit`
                        // hides it.
                        startRecruit()
                    }
                } else {
                    ViewUtils.setVisible(binding.progressBar, false)
                    message?.takeIf { it.isNotEmpty() }?.let {
                        ConnectionToast(this@MonstMultiRecruitActivity).showToast(it)
                    }
                }
            }
        })
    }

    /**
     * 募集人数選択ダイアログを表示します。
     */
    private fun showPickerDialog(view: View?) {
        MonstPickerDialog(this).let { dialog ->
            dialog.showSingleColumnPicker(recruitCountOptions.map { it.toString() }, selectedCount.toString(),
                object : MonstPickerDialog.PickerCallBack {
                    override fun onLeftSelected(leftResult: MonstPickerDialog.SelectedResult) {
                        val selected = leftResult.value
                        // Falls back to 1 when the picked value is null or is not an integer
                        // string.
                        selectedCount = selected?.toString()?.toIntOrNull() ?: 1
                        binding.optionsView.titleThree.text =
                            getString(R.string.recruit_number, selectedCount.toString())
                    }
                }
            )
        }
    }

    /**
     * Handles the back button click.
     *
     * @param view The view that was clicked.
     */
    private fun onBackButtonClick(view: View?) {
        // onBackPressed runs checkRecruit, so the cancel is sent once.
        onBackPressed()
    }

    override fun onBackPressed() {
        // `checkRecruit` runs after the superclass handling, so the cancel request goes out
        // whenever back is pressed, whether from the header button or the system.
        super.onBackPressed()

        checkRecruit()
    }

    /**
     * Starts the recruitment process.
     */
    private fun startRecruit() {
        // Checks the selection again, because the congestion dialog can call this later than the
        // check in `submitOrderSheet`.
        val selectedText = getSelectedOrderText()
        if (selectedText.isEmpty()) {
            return
        }

        // Tracked before the request, so failed attempts are counted too.
        recruitViewModel.trackEvent()

        val recruitLiveData = recruitViewModel.monstMultiRecruit(lineMessage, selectedCount, selectedText)
        recruitLiveData.observe(this, FunctionObserver { response ->
            response?.run {
                if (error != null) {
                    showRecruitCompletion()
                    return@FunctionObserver
                }

                ViewUtils.setVisible(binding.progressBar, false)

                if (isSuccess) {
                    // Keeping the response lets `openReceiptUrl` read it later, and `checkRecruit`
                    // can clear it in the meantime.
                    receipt = this
                    recruitViewModel.startTimer()
                    // Waits 2000 ms on the main thread before opening the URL. If `checkRecruit`
                    // runs during that time, `receipt` is null and nothing opens.
                    Handler(Looper.getMainLooper()).postDelayed({ openReceiptUrl() }, 2000)
                } else {
                    // A detailed error is shown in the layout and takes priority. The toast
                    // appears only when `detailed_error` is null and the message is non-empty.
                    detailed_error?.run { showDetailedError(this) }
                        ?: message?.takeIf { it.isNotEmpty() }?.let {
                            ConnectionToast(this@MonstMultiRecruitActivity).showToast(it)
                        }
                }
            }
        })
    }

    /**
     * Clears the receipt and cancels the current recruitment.
     */
    private fun checkRecruit() {
        // Cleared before the selection guard, so a pending URL launch is dropped even when no
        // cancel request can be sent.
        receipt = null

        val selectedText = getSelectedOrderText()
        if (selectedText.isEmpty()) {
            return
        }

        // Sends the cancel using the same message, count and tag that were used to start the
        // recruitment, as long as these have not changed since.
        recruitViewModel.monstMultiRecruitCancel(lineMessage, selectedCount, selectedText)
    }

    /**
     * Hides the progress bar and shows a connection error toast.
     */
    private fun showRecruitCompletion() {
        ViewUtils.setVisible(binding.progressBar, false)
        // Generic failure toast used for every error response in this screen.
        ConnectionToast(this).showConnectFailedToast()
    }

    /**
     * Shows a detailed error message.
     *
     * @param error The detailed error information.
     */
    private fun showDetailedError(error: DetailedError) {
        // The error title goes into `subtitleView` and the body into `titleView`. Then
        // `thirdLayout` is shown in place of `sixthLayout`.
        binding.subtitleView.text = error.title
        binding.titleView.text = error.body
        ViewUtils.setVisible(binding.thirdLayout, true)
        ViewUtils.setVisible(binding.sixthLayout, false)
    }

    /**
     * Opens the launch URL of the received recruitment.
     */
    private fun openReceiptUrl() {
        // Returns without doing anything when the receipt was cleared or its launch URL is null or
        // empty.
        val nonNullReceipt = receipt ?: return
        val openUrl = nonNullReceipt.native_app_launch_url
            .takeUnless { it.isNullOrEmpty() }
            ?: return

        // `launchUrl` comes from `RecruitActivityBase`.
        launchUrl(openUrl)
    }

    /**
     * Gets the currently selected order text.
     *
     * @return The selected order text, or an empty string if none is selected.
     */
    private fun getSelectedOrderText(): String {
        // `checkedRadioButtonId` is -1 when no button is checked, and the `> 0` test rejects that
        // case.
        val selectedId = binding.optionsView.radioGroup.checkedRadioButtonId
        return if (binding.optionsView.radioGroup.childCount > 0 && selectedId > 0) {
            val radioBtn = binding.optionsView.radioGroup.findViewById<RadioButton>(selectedId)
            // Returns an empty string if the id does not resolve to a button in the group.
            radioBtn?.text?.toString().orEmpty()
        } else {
            ""
        }
    }

    /**
     * Binds the lock button to stop the timer and cancel the recruitment.
     */
    private fun bindLockButton() {
        binding.subBanner.lockButton.setOnClickListener { onLockClick(it) }
    }

    /**
     * Handles the lock button click.
     *
     * @param view The view that was clicked.
     */
    private fun onLockClick(view: View?) {
        // Stops the timer first, then clears the receipt and sends the cancel.
        recruitViewModel.stopTimer()
        checkRecruit()
    }

    /**
     * Keeps the outer scroll container from intercepting touches on the message field.
     *
     * @param view The view that was touched.
     * @param event The motion event.
     * @return Always false so the view still handles the event.
     */
    private fun onOrderSheetTouch(view: View?, event: MotionEvent): Boolean {
        // On DOWN and MOVE the outer container is told not to intercept, so drags scroll the field
        // instead of the page. UP and CANCEL hand control back to it.
        when {
            event.action == MotionEvent.ACTION_DOWN ||
                event.action == MotionEvent.ACTION_MOVE -> {
                binding.scrollContainer.requestDisallowInterceptTouchEvent(true)
            }

            event.action == MotionEvent.ACTION_UP ||
                event.action == MotionEvent.ACTION_CANCEL -> {
                binding.scrollContainer.requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
        // Returning false leaves the event for the view's own handling.
        return false
    }

    /**
     * Closes the screen.
     *
     * @param view The view that was clicked.
     */
    private fun onCloseNoticeClick(view: View?) {
        // Unlike back navigation, this closes the screen without calling `checkRecruit`, so no
        // cancel request is sent.
        finish()
    }

    private fun setupAdBanner() {
        // This is the same slot whose header bidding is started in `onResume` and stopped in
        // `onPause`.
        val ad = TalraZoSlot.AdUnit140580
        binding.adBanner.setAd(ad)

        // The cast throws if the manager returns a container of another type for this slot.
        binding.adBanner.bindContainer(
            adContainerProvider.getContainer(ad) as TalraZoBannerAdContainer)
    }
}
