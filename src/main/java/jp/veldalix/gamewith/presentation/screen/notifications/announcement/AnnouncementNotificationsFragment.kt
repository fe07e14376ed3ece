/*
 * Shows a pull-to-refresh list of announcement notifications and opens the URL behind a tapped
 * item. onViewCreated sets up the swipe refresh, the recycler view and the error panel, attaches
 * observers to two view models, and then asks the announcement view model to load. After that,
 * load results switch the screen between refreshing, a filled list and a retry panel. URL events
 * are sent by type either to the in-app router or to an external browser. A view model owned by
 * the parent fragment sends menu reselection events, and these scroll the list back to the top.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.BrowserLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerRefreshBinding as FragmentAnnouncementNotificationsBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel
import notification.Notification
import result.Result
import swiperefresh.SwipeRefreshUtils
import ui.ViewUtils
import app.profile.ExternalWebPageUrl

@AndroidEntryPoint
class AnnouncementNotificationsFragment : HiltAnnouncementNotificationsFragment() {

    companion object {
        fun newInstance(): AnnouncementNotificationsFragment {
            return AnnouncementNotificationsFragment()
        }
    }

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var router: ScreenRouter

    // Shared with the parent notifications screen
    private val notificationsViewModel by viewModels<NotificationsViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment, unlike the shared view model above; it owns the loading and
     * click-to-URL logic.
     */
    private val announcementViewModel by viewModels<AnnouncementNotificationsViewModel>()

    private lateinit var binding: FragmentAnnouncementNotificationsBinding

    /**
     * Read from the recycler view each time it is used, so it is null if no adapter of this type
     * is set, and clearing or submitting is then skipped.
     */
    private val listAdapter: AnnouncementNotificationsListAdapter?
            get() = binding.recyclerView.adapter as? AnnouncementNotificationsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.announcement_notifications,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once per view, so coming back to this screen is tracked
        // again.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefresh()
        initRecyclerView()
        initErrorLayout()
        observeViewModels()
        // The first load is requested only after the observers are attached. Later loads come from
        // the swipe gesture or the retry button.
        announcementViewModel.reload()
    }

    private fun hideErrorLayout() {
        ViewUtils.hide(binding.readErrorLayout.root)
    }

    private fun resetAdapter() {
        listAdapter?.clearItems()
    }

    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Sets up the shared read-error layout as a retry panel: its button is shown as retry, the
     * progress indicator is invisible, the message is shown, and the whole panel stays hidden
     * until a Failure arrives.
     */
    private fun initErrorLayout() {
        val errorLayout = binding.readErrorLayout

        ViewUtils.show(errorLayout.readMoreButton)
        errorLayout.readMoreButton.setOnClickListener { announcementViewModel.refresh() }
        ViewUtils.invisible(errorLayout.progress)
        ViewUtils.show(errorLayout.errorMessage)

        ViewUtils.hide(errorLayout.root)
    }

    private fun observeViewModels() {
        notificationsViewModel.getSelectMenuItemEventLiveData().observe(
            viewLifecycleOwner, FunctionObserver {
                // Null events are ignored, and only the ANNOUNCEMENT category scrolls this list.
                it ?: return@FunctionObserver
                when (it) {
                    NotificationCategory.ANNOUNCEMENT -> scrollToTop()
                    else -> Unit
                }
            }
        )
        announcementViewModel.getNotifications.observe(
            viewLifecycleOwner,
            FunctionObserver { result ->
                result ?: return@FunctionObserver
                // A typical cycle: CompleteState turns the spinner on, empties the list and hides
                // the error panel. Success then turns the spinner off and fills the list, while
                // Failure turns it off and shows the panel over the empty list. Any other result
                // type changes nothing.
                when (result) {
                    is Result.Success -> {
                        hideRefreshing()
                        showNotifications(result.data)
                    }
                    is Result.Failure -> {
                        hideRefreshing()
                        showErrorLayout()
                    }
                    is Result.CompleteState -> {
                        showRefreshing()
                        resetAdapter()
                        hideErrorLayout()
                    }
                    else -> Unit
                }
            })
        announcementViewModel.getOpenedUrl.observe(
            viewLifecycleOwner, FunctionObserver {
                it ?: return@FunctionObserver
                openUri(it)
            }
        )
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A tap passes only the item's notification to the view model, which decides whether to
        // emit a URL on getOpenedUrl.
        recyclerView.adapter = AnnouncementNotificationsListAdapter(object :
            AnnouncementNotificationsListAdapter.OnItemClickListener {
            override fun onItemClick(item: AnnouncementNotificationsListItem) {
                announcementViewModel.onNotificationClick(item.notification)
            }
        })
    }

    private fun initSwipeRefresh() {
        val swipeRefresh = binding.swipeRefresh
        SwipeRefreshUtils.applyColors(swipeRefresh)
        swipeRefresh.setOnRefreshListener {
            // Here the swipe calls retry(), while the error panel's button calls refresh().
            announcementViewModel.retry()
        }
    }

    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun trackScreenView() {
        tracking.screenTracking.trackAnnouncementScreen(requireActivity())
    }

    private fun showErrorLayout() {
        ViewUtils.show(binding.readErrorLayout.root)
    }

    /**
     * The list is untyped, so elements that are not Notification are dropped.
     */
    private fun showNotifications(list: List<*>) {
        // The timestamp format resource is passed along with the items, so the adapter formats the
        // dates.
        listAdapter?.submitItems(
            list.filterIsInstance<Notification>(),
            getString(R.string.timestamp_format_yyyymmddhhmm)
        )
    }

    private fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    /**
     * The value is untyped. Official page URLs go through the router, which may use a web view,
     * and external ones open in a browser; any other type is ignored.
     */
    private fun openUri(uri: Any) {
        when (uri) {
            is OfficialWebPageUrl -> router.openUrlOrWebView(requireContext(), uri.value)
            is ExternalWebPageUrl -> BrowserLauncher.openUrlString(requireContext(), uri.value)
            else -> Unit
        }
    }
}
