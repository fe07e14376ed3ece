/*
 * Hosts the SNS tab. onViewCreated binds SnsPresenter and then either shows the not-logged-in page
 * (when there is no token) or calls checkTutorial; the presenter answers through the public
 * methods below. gameProfiles is indexed by pager position, with an empty all-games profile at
 * index 0, and the current page drives the post button, the follower-only switch, the user count
 * and tracking. Activities are launched through resultLauncher, whose result codes become bus
 * events. The option sheet's listener is set when the sheet is shown and cleared after each
 * action.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import databinding.SnsBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinUserEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.GameTabUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ProfileUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResponseCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SnsProfileRetryEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.OnNavigationClickListener
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityExitConfirmDialog
import jp.veldalix.gamewith.presentation.screen.community.list.CommunityGameReleaseDialog
import jp.veldalix.gamewith.presentation.screen.community.list.CommunityJoinConfirmDialog
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.screen.sns.feed.SnsFeedFragment
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import jp.veldalix.gamewith.presentation.view.dialog.FollowConfirmDialog
import jp.veldalix.gamewith.presentation.view.dialog.OptionEventDialog

/**
 * SNSタブ。ゲームプロファイルごとのフィードをタブで切り替えて表示する。
 *
 * SnsPresenter がバスのイベントを受けて、このFragmentのメソッドで画面遷移やダイアログ表示を行う。
 * ダイアログは子FragmentManagerに表示し、その結果をFragment Resultで受け取る。
 */
@AndroidEntryPoint
class SnsFragment : HiltSnsFragment(), OnBackPressedListener, OnResetScrollListener, CustomOptionBottomSheet.ActionListener {

    /**
     * Set by Hilt when the fragment attaches. It is bound to this fragment in onViewCreated and
     * unbound in onDestroyView.
     */
    @Inject
    lateinit var presenter: SnsPresenter

    @Inject
    lateinit var router: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    /**
     * Scoped to this fragment, and added as a lifecycle observer in onViewCreated.
     */
    private val viewModel: SnsViewModel by viewModels()

    /**
     * onBackPressed and onResetScroll can run before onCreateView, so they check isInitialized
     * first.
     */
    private lateinit var binding: SnsBinding

    private lateinit var pagerAdapter: SnsPagerAdapter

    /**
     * In pager order. After showGameProfiles, index 0 is the empty all-games profile and index i+1
     * is the presenter's i-th profile. The list is empty before that, so every lookup by pager
     * position uses getOrNull.
     */
    private var gameProfiles: ArrayList<GameProfileEntity> = arrayListOf()

    /**
     * Result codes of the screens opened from this tab: 1000 back from the game settings, 1004 the
     * tutorial finished, 1005 back from the community member list.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0), posts nothing.
            1000 -> Bus.post(GameTabUpdateEvent(true))
            1004 -> Bus.post(ProfileUpdateEvent(Const.ClassType.MAIN))
            1005 -> Bus.post(CommunityJoinUserEvent(true))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.sns, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel observes this fragment's lifecycle, not the view's lifecycle.
        lifecycle.addObserver(viewModel)

        setupToolbar()
        // These listeners are tied to viewLifecycleOwner, so they go away with the view and are
        // registered again on each onViewCreated.
        setupDialogResults()

        // Pages are managed by the child fragment manager, which ties them to this fragment.
        pagerAdapter = SnsPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // Tabs are built from the adapter. showGameProfiles then overwrites their titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // onPageSelected does not fire for the page that is already shown, so showGameProfiles
        // calls onGamePageSelected itself.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onGamePageSelected(position)
            }
        })
        binding.readErrorLayout.readMoreButton.setOnClickListener { retryProfile(true) }

        // Binding happens before the token check, so the presenter is bound in both states and
        // onDestroyView always has a binding to undo.
        presenter.bindFragment(this)
        // Without a token, checkTutorial is skipped, and the feeds only load after a new
        // onViewCreated.
        if (!presenter.hasSnsToken()) {
            showNotLogin()
            return
        }
        presenter.checkTutorial()
    }

    /**
     * Without an SNS token the tab shows the web page of SnsNotLoginFragment in place of the feeds.
     */
    private fun showNotLogin() {
        binding.progressBar.visibility = View.GONE
        binding.postButton.visibility = View.GONE
        // When the view is recreated, the child fragment manager may already hold this page. The
        // tag lookup keeps a second copy from being added.
        if (childFragmentManager.findFragmentByTag(NOT_LOGIN_TAG) == null) {
            childFragmentManager.beginTransaction().replace(R.id.not_login_container, SnsNotLoginFragment(), NOT_LOGIN_TAG).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the tab is tracked again.
        presenter.openTrackedScreen(requireActivity())
    }

    override fun onDestroyView() {
        presenter.unbind()
        super.onDestroyView()
    }

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.menu_browser)
        binding.toolbar.menu.run {
            // An item without an action view gets no click listener.
            findItem(R.id.menu_item_search).actionView?.setOnClickListener {
                startActivity(SearchActivity.newAllIntent(requireContext()))
            }
            findItem(R.id.menu_item_navigation).actionView?.setOnClickListener {
                (activity as? OnNavigationClickListener)?.onNavigationClick()
            }
            val earnPoints = findItem(R.id.menu_item_earn_points)
            // The visibility is read once for each view creation. A later change in the ViewModel
            // does not update it.
            earnPoints.isVisible = viewModel.isPointEarnable
            earnPoints.actionView?.setOnClickListener {
                startActivity(EarnPointActivity.createIntent(requireContext()))
            }
        }
        binding.postButton.setOnClickListener {
            // Before any profiles load, getOrNull returns null and the button does nothing. On
            // page 0, the copied fields come from the empty all-games profile.
            val profile = gameProfiles.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            val game = jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity(
                id = profile.game.id,
                short_name = profile.game.short_name,
                icon_url = profile.game.icon_url
            )
            openOnePost(OnePostEvent(game, Const.ClassType.MAIN))
        }
        binding.followerOnlySwitch.setOnCheckedChangeListener { _, isChecked ->
            val profile = gameProfiles.getOrNull(binding.viewPager.currentItem) ?: return@setOnCheckedChangeListener
            // The flag is stored per game id. When onGamePageSelected sets isChecked, this
            // listener also fires and writes the same value back.
            viewModel.getFollowerOnlyFlag(profile.game.id).set(isChecked)
        }
    }

    /**
     * The dialogs shown on the child fragment manager report their buttons as fragment results.
     */
    private fun setupDialogResults() {
        val fm = childFragmentManager
        // Each listener pairs a request key with the bundle key its dialog fills. If the value is
        // missing or of another type, the listener returns without acting.
        fm.setFragmentResultListener("follow_confirm_click_follow_done", viewLifecycleOwner) { _, bundle ->
            val event = bundle.getSerializable("FollowEvent") as? FollowConfirmEvent ?: return@setFragmentResultListener
            presenter.handleFollowConfirm(event)
        }
        fm.setFragmentResultListener("option_event_click_option_done", viewLifecycleOwner) { _, bundle ->
            val event = bundle.getSerializable("OptionInfo") as? OptionEvent ?: return@setFragmentResultListener
            presenter.handleOption(event)
        }
        fm.setFragmentResultListener("community_join_confirm_click_join", viewLifecycleOwner) { _, bundle ->
            Bus.post(CommunityJoinEvent(bundle.getString("join_game_id_key").orEmpty()))
        }
        fm.setFragmentResultListener("community_exit_confirm_click_exit", viewLifecycleOwner) { _, bundle ->
            Bus.post(CommunityExitEvent(bundle.getString("exit_game_id_key").orEmpty()))
        }
        fm.setFragmentResultListener("community_game_release_click_release", viewLifecycleOwner) { _, _ ->
            router.openUrlForResult(requireContext(), app.profile.WebUrls.toUrl("/user/gameprofile/list/"), resultLauncher)
        }
        fm.setFragmentResultListener("sns_profile_error_click_re_sns", viewLifecycleOwner) { _, _ ->
            Bus.post(SnsProfileRetryEvent(true))
        }
    }

    private fun onGamePageSelected(position: Int) {
        // Any position without a profile, such as one before profiles are loaded, is ignored.
        val profile = gameProfiles.getOrNull(position) ?: return
        binding.followerOnlySwitch.isChecked = viewModel.getFollowerOnlyFlag(profile.game.id).get()
        viewModel.setTitle(profile.game.short_name)
        // The count arrives later through showGameUserCount, which drops it if the user has moved
        // to another page in the meantime.
        presenter.loadGameUserCount(profile.game.id)
        presenter.openTrackedGame(requireActivity(), profile.game.short_name)
    }

    private fun showDialog(dialog: DialogFragment, tag: String) {
        // After the state is saved, a dialog commit would throw, so the dialog is dropped instead.
        if (!isAdded || childFragmentManager.isStateSaved) return
        dialog.show(childFragmentManager, tag)
    }

    private fun launch(intent: Intent) {
        // Launching needs an attached fragment, so launches made while detached are dropped.
        if (!isAdded) return
        resultLauncher.launch(intent)
    }

    /**
     * The tab row is hidden while a feed page asks for it, for example while a profile page opened
     * from a feed item is in front.
     */
    fun updateTabVisibility(isVisible: Boolean) {
        binding.tabLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The first page is "all games" (an empty game id, which the feed, its header and the composer read as no
     * game chosen); the user's game profiles follow, each tab titled with its game.
     */
    fun showGameProfiles(profiles: ArrayList<GameProfileEntity>) {
        finishLoading(isPull = false)
        // A fresh list on every call: the empty profile first, then the given profiles in order.
        // Example: two profiles give three pages.
        gameProfiles = arrayListOf(GameProfileEntity()).apply { addAll(profiles) }
        pagerAdapter.setGameProfiles(gameProfiles)
        // TabLayout rebuilds its tabs from the adapter on this change, so the titles must be set
        // afterwards.
        pagerAdapter.notifyDataSetChanged()
        gameProfiles.forEachIndexed { index, profile ->
            binding.tabLayout.getTabAt(index)?.text = profile.game.short_name.ifEmpty { getString(R.string.sns_page_all_title) }
        }
        // The selected page may not have changed, so its switch, title and count are refreshed
        // here.
        onGamePageSelected(binding.viewPager.currentItem)
    }

    fun updateGameProfiles(profiles: ArrayList<GameProfileEntity>) {
        // The page shown before the update stays selected when its game is still in the list.
        val currentGameId = gameProfiles.getOrNull(binding.viewPager.currentItem)?.game?.id
        showGameProfiles(profiles)
        val index = gameProfiles.indexOfFirst { it.game.id == currentGameId }
        if (index >= 0) binding.viewPager.currentItem = index
    }

    fun showGameUserCount(count: Int, gameId: String) {
        val current = gameProfiles.getOrNull(binding.viewPager.currentItem) ?: return
        if (current.game.id != gameId) return
        // The count is shown only if it is for the current page's game.
        binding.userCountText.text = getString(R.string.sns_community_user_count, count)
    }

    fun finishLoading(isPull: Boolean) {
        binding.progressBar.visibility = View.GONE
    }

    fun retryProfile(isRetry: Boolean) {
        // false is ignored. true hides the error layout, shows the progress bar and starts
        // checkTutorial again, just as onViewCreated does.
        if (!isRetry) return
        binding.readErrorLayout.readErrorParentsLayout.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        presenter.checkTutorial()
    }

    fun showProfileError(error: CommonErrorEntity) {
        // The error layout stays visible so its read-more button can retry. The dialog's own retry
        // comes back as SnsProfileRetryEvent.
        binding.readErrorLayout.readErrorParentsLayout.visibility = View.VISIBLE
        showDialog(SnsProfileErrorDialog.newInstance(error), "SnsProfileErrorDialog")
    }

    fun showErrorMessage(error: CommonErrorEntity, title: Int, negative: Int, positive: Int) {
        showDialog(CmnErrorDialog.newInstance(error, title, negative, positive), "CmnErrorDialog")
    }

    fun showReadErrorToast() {
        // requireContext would throw while detached, so the toast is skipped.
        if (!isAdded) return
        Toast.makeText(requireContext(), R.string.host_fragment_read_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * A delete closes the option sheet with a short message; a report tells the user it was sent.
     */
    fun onOptionCompleted(isReport: Boolean) {
        if (!isAdded) return
        // Cleared so that further sheet actions do not reach this fragment until showOptionSheet
        // sets the listener again.
        binding.bottomSheet.setActionListener(null)
        val message = if (isReport) R.string.toast_and_snackbar_report_complete else R.string.toast_and_snackbar_delete_complete
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun openTutorialWebView(url: String) {
        // Opened through resultLauncher, so result code 1004 posts ProfileUpdateEvent.
        launch(CmnWebViewActivity.createIntent(requireContext(), url, false))
    }

    fun openCommunity(game_id: Int) {
        launch(CommunityDummyActivity.createIntent(requireContext(), GameId(game_id)))
    }

    fun openOnePost(event: OnePostEvent) {
        launch(Intent(requireContext(), OnePostActivity::class.java).putExtra("PostInitInfo", event))
    }

    fun openDoComment(event: DoCommentEvent) {
        launch(
            Intent(requireContext(), PostDetailActivity::class.java)
                .putExtra("PostDetailFeedInfo", event.feed)
                .putExtra("PostDetailCommentInfo", CommentEntity())
                .putExtra("KeyboardVisible", event.keyboard)
                .putExtra("AllDisplay", event.isAllDisplay)
                .putExtra("isRecent", event.isRecent)
        )
    }

    fun openResponseComment(event: ResponseCommentEvent) {
        launch(
            Intent(requireContext(), PostDetailActivity::class.java)
                .putExtra("PostDetailFeedInfo", event.feed)
                .putExtra("PostDetailCommentInfo", event.comment)
                .putExtra("KeyboardVisible", true)
        )
    }

    fun openImageZoom(event: ImageZoomEvent) {
        launch(Intent(requireContext(), ImageZoomActivity::class.java).putExtra("ImagesEvent", event))
    }

    fun showOptionSheet(event: OptionEvent) {
        // The listener is set before the sheet expands, so actions on this sheet reach this
        // fragment.
        binding.bottomSheet.setActionListener(this)
        binding.bottomSheet.setEntity(event)
        binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_EXPANDED
    }

    fun showFollowConfirm(event: FollowConfirmEvent) {
        showDialog(FollowConfirmDialog.newInstance(event), "FollowConfirmDialog")
    }

    fun showCommunityJoinConfirm(community: CommunityEntity) {
        showDialog(CommunityJoinConfirmDialog.newInstance(community), "CommunityJoinConfirmDialog")
    }

    fun showCommunityExitConfirm(event: CommunityExitConfirmEvent) {
        showDialog(
            CommunityExitConfirmDialog.newInstance(event.search_game_id, event.search_game_name),
            "CommunityExitConfirmDialog"
        )
    }

    fun showCommunityGameRelease(icon_url: String, short_name: String) {
        showDialog(CommunityGameReleaseDialog.newInstance(icon_url, short_name), "CommunityGameReleaseDialog")
    }

    // CustomOptionBottomSheet.ActionListener
    override fun onCopyLinkRequested(link: String) {
        binding.bottomSheet.setActionListener(null)
        val clipboard = requireContext().getSystemService(android.content.ClipboardManager::class.java)
        // The link serves as both the clip label and its text.
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText(link, link))
        Toast.makeText(requireContext(), R.string.copy_link_completed, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionSelected(event: OptionEvent) {
        // The chosen option comes back through the option_event_click_option_done listener and
        // goes on to presenter.handleOption.
        showDialog(OptionEventDialog.newInstance(event), "OptionEventDialog")
        binding.bottomSheet.setActionListener(null)
    }

    // OnBackPressedListener
    override fun onBackPressed(): Boolean {
        // Back is consumed only when the sheet is expanded, in which case the sheet collapses.
        // Otherwise this returns false and the host handles back.
        if (::binding.isInitialized && binding.bottomSheet.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.bottomSheet.bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return false
    }

    // OnResetScrollListener
    override fun onResetScroll() {
        if (!::binding.isInitialized) return
        // Whichever page is present scrolls to the top: the current feed page, the not-logged-in
        // page, or both. The safe casts skip whichever is absent.
        val fragment = pagerAdapter.getFragment(binding.viewPager, binding.viewPager.currentItem)
        (fragment as? SnsFeedFragment)?.scrollToItem(0)
        (childFragmentManager.findFragmentByTag(NOT_LOGIN_TAG) as? SnsNotLoginFragment)?.scrollToTop()
    }

    private companion object {
        /**
         * Shared by showNotLogin, which adds the page, and onResetScroll, which looks it up.
         */
        const val NOT_LOGIN_TAG = "sns_not_login"
    }
}
