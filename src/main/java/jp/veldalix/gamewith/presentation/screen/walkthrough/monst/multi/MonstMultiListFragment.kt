/*
 * Shows a pull-to-refresh list of recruitment entries loaded through a view model shared with the
 * parent fragment, with a two-column filter picker, a report dialog and a banner ad placed among
 * the rows. Every load runs through loadMonstMultiList, which starts the header spinner. The
 * result then goes to showList or showLoadError, and either one stops the spinner and clears the
 * refresh state. Opening an entry launches the participate screen through abuseReportLauncher, and
 * a successful result can hand back a report entity. The header dialog later sends that entity
 * with the chosen reason. Ad visibility is recomputed from the visible row range on each scroll
 * and resume, and bidding is paused between onPause and onResume.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportReason
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListErrorEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.MonstPickerDialog
import jp.veldalix.gamewith.presentation.view.dialog.SimpleImageDialog
import databinding.FragmentMonstMultiListBinding
import app.profile.MatchingThreadUrl
import app.ui.paging.AnimationEndListener
import toast.ConnectionToast

/**
 * Acts as the list adapter's click listener, the parent's scroll-reset target and the image
 * dialog's close listener, so several callbacks below are entered from those objects, not from
 * this class.
 */
@AndroidEntryPoint
class MonstMultiListFragment : HiltFragmentBase(), MonstMultiListRecyclerAdapter.OnClickListener, OnResetScrollListener, SimpleImageDialog.DialogEventListener {

    /*** view ***/
    private lateinit var binding: FragmentMonstMultiListBinding
    /**
     * Read by handleScroll, which also runs from onResume, so it must be set in onViewCreated
     * before the first resume.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: MonstMultiListRecyclerAdapter
    private lateinit var filterDialog: MonstPickerDialog
    /**
     * Built lazily on the first successful load and reused by later loads. It is released and
     * nulled in onDestroyView, so a recreated view gets a new one.
     */
    private var adFrameView: TalraZoBannerAdFrameView? = null

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var adContainerProvider: AdContainerManager

    /*** view model ***/
    private val viewModel: MonstMultiListViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /*** flags ***/
    private var adVisible = false
    /**
     * Keeps the observer setup and the first load to one run per fragment instance. Both observe
     * on the fragment's own lifecycle, so running them on every resume would stack observers.
     */
    private var firstResume = true

    /*** dialog ***/
    private var reasonDialog: AlertDialog? = null

    /*** callback ***/
    private val recruitLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Skips the reload while a swipe refresh is running, so two loads do not overlap.
            if (!binding.swipeRefreshLayout.isRefreshing) {
                loadMonstMultiList()
            }
        }

    /**
     * Report data returned by the participate screen. It waits here until the header dialog sends
     * it, and it is cleared after that dialog's positive button.
     */
    private var abuseReportEntity: MonstAbuseReportEntity? = null

    private val abuseReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (!binding.swipeRefreshLayout.isRefreshing) {
                loadMonstMultiList()
            }

            // Stored only when the result is OK and carries data, and it replaces any earlier
            // entity that was not sent.
            result.data?.let {
                if (result.resultCode == Activity.RESULT_OK) {
                    abuseReportEntity =
                        it.getSerializableExtra("INTENT_KEY_LAST_PLAYED_REPORT") as MonstAbuseReportEntity
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated, which uses binding throughout.
        binding = DataBindingUtil.inflate(inflater, R.layout.monst_multi_list, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Freed together with the view. Nulling it makes the next showList call createAdFrameView
        // again.
        adFrameView?.release()
        adFrameView = null
    }

    override fun onPause() {
        super.onPause()

        // Reports the ad as hidden while paused. The next onResume recomputes the real state
        // through handleScroll.
        setAdVisible(false)

        // Bidding stops while this screen is paused; onResume starts it again.
        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140574)?.stopBidding()
    }

    override fun onResume() {
        super.onResume()

        // Before the first load the list is empty, so both positions are NO_POSITION and the ad
        // state stays unchanged.
        handleScroll()

        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140574)?.startBidding()

        if (firstResume) {
            firstResume = false

            observeLastUpdateTime()
            loadMonstMultiList()
        }

        // Runs on every resume, not only the first.
        viewModel.openAbuseReport(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filterDialog = MonstPickerDialog(requireActivity())

        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = MonstMultiListRecyclerAdapter(requireContext(), this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScroll()
            }
        })
        // The swipe layout sets isRefreshing on its own here. showList or showLoadError clears it.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadMonstMultiList()
        }
        // When the recruit screen returns, recruitLauncher reloads the list.
        binding.toolbarLayout.setOnClickListener {
            recruitLauncher.launch(
                Intent(
                    requireActivity(),
                    MonstMultiRecruitActivity::class.java
                )
            )
        }
        // Stays blank until the elapsedTime observer supplies text.
        binding.statusView.text = ""
        binding.actionLayout.setOnClickListener {
            if (binding.swipeRefreshLayout.isRefreshing) {
                return@setOnClickListener
            }
            // Sets the refresh flag by hand so the spinner shows and other reload triggers, which
            // check this flag, skip while this load runs.
            binding.swipeRefreshLayout.isRefreshing = true
            loadMonstMultiList()
        }

        binding.footerLayout.setOnClickListener {
            // Opens the picker only when idle, when the list has rows and when the picker is not
            // already open.
            if (binding.swipeRefreshLayout.isRefreshing || adapter.itemCount <= 0 || filterDialog.isShowing) {
                return@setOnClickListener
            }

            filterDialog.showTwoColumnPicker(
                adapter.getCategoryOptions(),
                adapter.getSelectedCategory(),
                adapter.getTagOptions(),
                adapter.getSelectedTag(),
                MonstPickerResultCallback(this)
            )
        }

        refreshTitle()

        setupReportButton()

        observeViewModel()
    }

    private fun observeViewModel() {
        // Launches through abuseReportLauncher rather than startActivity, so the screen's result
        // can feed the report flow.
        viewModel.selectItemEvents.observe(viewLifecycleOwner, FunctionObserver {
            it ?: return@FunctionObserver

            Intent(context, MonstMultiParticipateActivity::class.java).apply {
                putExtra("INTENT_KEY_MULTI_SELECTED_ITEM", it)
            }.let {
                abuseReportLauncher.launch(it)
            }
        })

        // The fragment implements this dialog's listener, and its close is handled in
        // onDialogClosed at the end of this class.
        viewModel.onboardingEvents.observe(viewLifecycleOwner, FunctionObserver {
            it ?: return@FunctionObserver

            SimpleImageDialog
                .newInstance(
                    R.drawable.img_modal_tw_twitter,
                    requireContext().getString(R.string.sns_title),
                    requireContext().getString(R.string.sns_content)
                 )
                .show(childFragmentManager, "SimpleImageDialog")
        })

        viewModel.reportSent.observe(viewLifecycleOwner, FunctionObserver {
            it ?: return@FunctionObserver

            ConnectionToast(requireContext())
                .showMultiNotifyToast()

        })
    }

    /**
     * Starts the spinner first. Only showList or showLoadError stops it again.
     */
    private fun loadMonstMultiList() {
        startLoadingAnimation()

        viewModel.getMonstMultiList().observe(this, FunctionObserver {
            it ?: return@FunctionObserver

            Logger2.verbose(it.toString())

            // A non-null error wins over any list data in the same response.
            if (it.error != null) {
                showLoadError(it.error!!)
            } else {
                showList(it)
            }

        })
    }

    private fun showList(entity: MonstMultiListEntity) {
        activity?.runOnUiThread {
            // On the first success the field is null, so createAdFrameView builds the view and
            // also stores it in the field.
            val adFrameView =
                adFrameView ?: createAdFrameView()
            adapter.setData(entity, adFrameView)
            stopLoadingAnimation()
            binding.swipeRefreshLayout.isRefreshing = false

            // Tells the view model that a successful load has just finished.
            viewModel.markStartTime()
        }
    }

    private fun showLoadError(errorEntity: MonstMultiListErrorEntity) {
        activity?.runOnUiThread {
            stopLoadingAnimation()
            binding.swipeRefreshLayout.isRefreshing = false

            // If rows are already shown, a failed reload keeps them and only stops the spinner.
            // Example: 5 quests shown and an error with code 3 leaves the 5 rows in place.
            if (adapter.getQuestCount() <= 0) {
                // Code 0 shows the maintenance view and any other code shows the connection error.
                // Each offers a retry that reaches onMaintenanceRetry or onConnectRetry.
                if (errorEntity.code == 0) {
                    adapter.showMaintenance()
                } else {
                    adapter.showConnectError()
                }
            }
        }
    }

    private fun setAdVisible(visible: Boolean) {
        // Notifies the ad view only on a change, so repeated scroll events with the same result do
        // nothing.
        if (adVisible == visible) return
        adVisible = visible
        if (visible) {
            adFrameView?.notifyVisible()
        } else {
            adFrameView?.notifyHidden()
        }
    }

    private fun createAdFrameView(): TalraZoBannerAdFrameView {
        val adUnit = TalraZoSlot.AdUnit140574
        // Assumes the provider returns a banner container for this unit, otherwise the cast throws
        // ClassCastException.
        val container = adContainerProvider.getContainer(adUnit)
            .let { it as TalraZoBannerAdContainer }
        return TalraZoBannerAdFrameView(requireContext()).apply {
            setAd(adUnit)

            bindContainer(container)
            // Prefetching starts once the container is bound to the new view.
            container.prefetch()

            adFrameView = this
        }

    }

    private fun handleScroll() {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // Both ends must be real positions. Otherwise, with no rows or before layout, the last
        // reported visibility is kept.
        if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
            // Example: rows 3 to 8 are visible and the ad sits at row 5, so the ad is reported
            // visible. After a scroll to rows 9 to 14 it is reported hidden.
            val isShowAd = adapter.containsAd(firstVisiblePosition, lastVisiblePosition)
            if (isShowAd) {
                setAdVisible(true)
            } else {
                setAdVisible(false)
            }
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment's private adapter and
     * refreshTitle through the reference it was given.
     */
    class MonstPickerResultCallback(private val fragment: MonstMultiListFragment) :
        MonstPickerDialog.PickerCallBack {
        override fun onBothSelected(
            leftResult: MonstPickerDialog.SelectedResult,
            rightResult: MonstPickerDialog.SelectedResult
        ) {
            val adapter = fragment.adapter
            // A null or non-String value becomes an empty string.
            val leftString = leftResult.value as? String ?: ""
            val rightString = rightResult.value as? String ?: ""

            // The filter is set before it is applied, and the title is refreshed afterwards so it
            // matches the new selection.
            adapter.setFilter(leftString, rightString)
            adapter.applyFilters()
            fragment.refreshTitle()
        }
    }

    override fun onQuestClick(item: WantedListEntity) {
        viewModel.selectItem(item)
    }

    fun onAddClick() {
        requireContext().let {
            ScreenRouter.openTwitterApp(it)
        }
    }

    override fun onResetScroll() {
        // The parent may call this before the view exists or after detach, and the check avoids
        // touching an uninitialized binding.
        if (::binding.isInitialized && !isDetached) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun onHelpClick() {
        val intent = CmnWebViewActivity.createIntent(
            requireContext(),
            MatchingThreadUrl.INSTANCE.value,
            false
        )

        startActivity(intent)
    }

    override fun onArticleClick(url: String) {
        screenRouter.openUrlOrWebView(requireContext(), url)
    }

    override fun onMaintenanceRetry() = loadMonstMultiList()

    override fun onConnectRetry() = loadMonstMultiList()

    private fun setupReportButton() {
        binding.headerLayout.setOnClickListener {
            showAbuseReportDialog(it)
        }
    }

    /**
     * The dialog is built once and cached. Both buttons clear the cache, so the next tap builds a
     * fresh dialog with the first reason preselected. Closing it any other way keeps the cached
     * dialog and its last choice.
     */
    private fun showAbuseReportDialog(view: View) {
        if (reasonDialog == null) {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            // Captured by both button lambdas of this dialog instance, so the tapped index reaches
            // the positive button.
            var selectedItem = 0
            // Enum order sets the list order, so an index maps straight to a reason. Example:
            // tapping the third row gives which = 2, and reasons[2].id becomes the reasonId.
            val reasons = MonstAbuseReportReason.values()
            val reasonItems = reasons.map { requireContext().getString(it.textResId) }
            val items = reasonItems.toTypedArray()

            dialog.apply {
                setTitle(getString(R.string.abuse_report_dialog_title))
                setSingleChoiceItems(items, selectedItem) { _, which ->
                    selectedItem = which
                }
                setPositiveButton(R.string.report_dialog_positive_button) { dialog, _ ->
                    val selectedReason = reasons[selectedItem]
                    // With no pending entity the button sends nothing but still closes the dialog.
                    abuseReportEntity?.let {
                        it.reasonId = selectedReason.id
                        viewModel.sendAbuseReport(it)
                    }

                    abuseReportEntity = null
                    dialog.dismiss()
                    reasonDialog = null
                }
                setNegativeButton(R.string.common_cancel) { dialog, which ->
                    dialog.dismiss()
                    reasonDialog = null
                }
            }
            reasonDialog = dialog.create()
        }

        // Showing only when hidden keeps repeated taps from showing the dialog twice.
        reasonDialog!!.apply {
            if (!this.isShowing) {
                show()
            }
        }

    }

    private fun refreshTitle() = with(binding) {
        // Example: category A and tag B give the title "A : B".
        titleView.text = "${adapter.getSelectedCategory()} : ${adapter.getSelectedTag()}"
    }

    private fun observeLastUpdateTime() {
        viewModel.elapsedTime.observe(this, FunctionObserver {
            it ?: return@FunctionObserver

            // Each elapsed-time value from the view model replaces the status text.
            binding.statusView.text = it
        })
    }

    /**
     * Disables the action button and dims the icon while it spins around its center at one second
     * per turn. Clickability and full opacity come back only in onAnimationEnd.
     */
    private fun startLoadingAnimation() {
        binding.actionLayout.isClickable = false
        val anim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            binding.iconRight.animation = this
            duration = 1000
            repeatCount = 1
            repeatCount = Animation.INFINITE
            setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation) {
                    binding.iconRight.alpha = 1f
                    binding.actionLayout.isClickable = true
                }
            })
            interpolator = LinearInterpolator()
        }
        binding.iconRight.alpha = 0.5f
        binding.iconRight.startAnimation(anim)
    }

    /**
     * Setting the repeat count to zero lets the current turn finish, then the animation ends and
     * fires onAnimationEnd. Does nothing if no animation is attached.
     */
    private fun stopLoadingAnimation() {
        val anim = binding.iconRight.animation
        anim?.repeatCount = 0
    }

    override fun onDialogClosed() {
        // Called when the image dialog closes, and it confirms the selected item in the view
        // model.
        viewModel.confirmSelectedItem()
    }
}
