/*
 * Shows a list of walkthrough announcements, with swipe-to-refresh, a retry button in the failed
 * stub, and an empty stub. The view model is added as a lifecycle observer in onCreate. After the
 * view exists, views are wired before observers are attached, and only then is the first fetch
 * started. announcementState decides which of the list, failed stub and empty stub is visible, and
 * whether the refresh spinner shows. Tapping a row asks the view model to mark it read, opens its
 * article and records a tap; announcements later emitted through updatedAnnouncement are passed to
 * the adapter one at a time.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWalkthroughAnnouncementBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameActivity
import result.Result
import swiperefresh.SwipeRefreshUtils
import app.presentation.feed.ConnectionErrorToast
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import walkthrough.WalkthroughAnnouncement

@AndroidEntryPoint
class WalkthroughAnnouncementFragment : WalkthroughAnnouncementFragmentHiltBase() {
    companion object {
        fun newInstance(): WalkthroughAnnouncementFragment {
            return WalkthroughAnnouncementFragment()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it outlives the fragment's view and
     * survives configuration changes.
     */
    private val viewModel: WalkthroughAnnouncementViewModel by viewModels()
    private lateinit var binding: FragmentWalkthroughAnnouncementBinding
    /**
     * Both stubs are lateinit and assigned in setupView, so no state handler may touch them before
     * setupView has run.
     */
    private lateinit var failedView: ViewStub
    private lateinit var emptyView: ViewStub
    private lateinit var adapter: WalkthroughAnnouncementAdapter

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which runs once per fragment instance, rather than in
        // onViewCreated, which runs again each time the view is recreated.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_announcement, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from an opened article counts as another screen view.
        recordScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede setupViewModel, because the observers use adapter, failedView and
        // emptyView, which only get assigned here.
        setupView(view)
        setupViewModel()

        // Runs each time the view is created, including when the fragment comes back from the back
        // stack.
        viewModel.fetchWalkthroughAnnouncement()
    }

    private fun recordScreenView() {
        tracking.screenTracking.trackNotificationGameScreen(requireActivity())
    }

    private fun setupView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = WalkthroughAnnouncementAdapter(object : WalkthroughAnnouncementAdapter.OnItemClickListener {
            override fun onItemClick(item: WalkthroughAnnouncement) {
                // The read update is requested before leaving for the article.
                viewModel.updateWalkthroughAnnouncementRead(item)
                screenRouter.openUrlOrWebView(requireContext(), item.articleUrl.value)

                tracking.event().trackWalkthroughAnnouncementTap(item.articleUrl.value)
            }
        })

        binding.recyclerView.adapter = adapter

        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetchWalkthroughAnnouncement()
        }

        failedView = view.findViewById(R.id.failed_view)
        // A ViewStub inflates only once, so this listener fires once and links the retry button to
        // a fresh fetch.
        failedView.setOnInflateListener { _, inflated ->
            inflated.show()
            val errorButton: View = inflated.findViewById(R.id.errorButton)
            errorButton.setOnClickListener {
                viewModel.fetchWalkthroughAnnouncement()
            }
        }

        emptyView = view.findViewById(R.id.empty_view)

        // Tapping the container opens the favourite-game editor.
        binding.container.setOnClickListener {
            startActivity(EditFavoriteGameActivity.createWalkthroughAnnouncementIntent(requireContext()))
        }
    }

    private fun setupViewModel() {
        // Observers ignore null values
        viewModel.updatedAnnouncement.observe(viewLifecycleOwner, FunctionObserver { announcement ->
            if (announcement != null) {
                adapter.updateItem(announcement)
            }
        })

        viewModel.announcementState.observe(viewLifecycleOwner, FunctionObserver { state ->
            if (state != null) {
                // Success and Failure both stop the spinner; CompleteState only starts it; any
                // other state leaves the screen unchanged.
                when (state) {
                    is Result.Success -> {
                        showContentState()
                        hideRefreshing()

                        val items = state.data
                        // An empty result clears the adapter's current items and shows the empty
                        // stub instead.
                        if (items.isEmpty()) {
                            adapter.setItems(items)
                            emptyView.show()
                        } else {
                            emptyView.hide()
                            adapter.setItems(items)
                        }
                    }
                    is Result.Failure -> {
                        Logger2.logThrowable(state.error)
                        showErrorState()
                        hideRefreshing()
                    }
                    is Result.CompleteState -> {
                        showRefreshing()
                    }
                    else -> {}
                }
            }
        })

        viewModel.refreshEvent.observe(viewLifecycleOwner, FunctionObserver { event ->
            if (event != null) {
                // Every non-null refresh event shows a connection-error toast.
                ConnectionErrorToast(requireContext()).showConnectionError()
            }
        })
    }

    private fun showContentState() {
        // Only the failed stub is hidden here; the empty stub's visibility is set by the Success
        // branch.
        failedView.hide()
        binding.recyclerView.show()
    }

    private fun showErrorState() {
        failedView.show()
        // The list is hidden but keeps its items, because this path never calls setItems.
        binding.recyclerView.hide()
    }

    private fun hideRefreshing() {
        // Also clears the spinner started by a swipe gesture.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun showRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = true
    }
}
