/*
 * Shows a game's walkthrough summary in a two-column grid with one banner ad among the items,
 * opening a tapped item in the browser and tracking the tap. onViewCreated wires the views,
 * observes the shared view model's content and starts the first fetch; each result drives the
 * refresh spinner, the failure view and the adapter. The banner frame is built on the first
 * successful result and reused after that. Scrolling and resuming re-check whether the ad row is
 * on screen, pausing marks it hidden and stops header bidding, and onDestroyView releases the
 * frame.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.BrowserLauncher
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWalkthroughSummaryBinding
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import result.Result

@AndroidEntryPoint
internal class WalkthroughSummaryFragment : Hilt_WalkthroughSummaryFragment(), OnResetScrollListener {

    companion object {
        /**
         * The game is stored under "args_game", and the lazy game property reads the same key, so
         * the two keys must stay identical.
         */
        fun newInstance(game: Game): WalkthroughSummaryFragment =
            WalkthroughSummaryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("args_game", game)
                }
            }
    }

    private val game: Game
            by lazy { arguments?.get("args_game") as Game }

    /**
     * Scoped to the parent fragment, so this fragment must be nested in one, and fragments under
     * the same parent share one view model and its content.
     */
    private val viewModel: WalkthroughSummaryViewModel
            by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var binding: FragmentWalkthroughSummaryBinding

    private lateinit var failedView: ViewStub

    private lateinit var adapter: WalkthroughSummaryAdapter

    private lateinit var layoutManager: GridLayoutManager

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var adContainerProvider: AdContainerManager

    /**
     * Null until the first successful result and again after onDestroyView; in between, every
     * update hands the adapter this same frame.
     */
    private var adFrameView: TalraZoBannerAdFrameView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_summary, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adFrameView?.release()
        // Clearing the field makes the next view's first success build a new frame through
        // createAdFrameView instead of reusing a released one.
        adFrameView = null
    }

    override fun onPause() {
        super.onPause()
        // Forcing the ad inactive here lets onResume's updateAdVisibility send notifyVisible again
        // if the ad row is still on screen.
        setAdActive(false)

        // Header bidding stops while this screen is paused and is started again on resume.
        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140578)?.stopBidding()
    }

    override fun onResume() {
        super.onResume()

        tracking.screenTracking.trackWalkthroughSummaryScreen(requireActivity(), game.shortName.value)
        updateAdVisibility()
        adContainerProvider.getHeaderBiddingContainer(TalraZoSlot.AdUnit140578)?.startBidding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the stub inflates, the listener makes the inflated layout visible and wires its
        // retry button to refetch the same game.
        failedView = view.findViewById<ViewStub>(R.id.failed_view).apply {
            setOnInflateListener { _, view ->
                view.show()
                val retry = view.findViewById<View>(R.id.retry)
                retry.setOnClickListener {
                    viewModel.fetchWalkthroughSummary(game.id)
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.fetchWalkthroughSummary(game.id)
        }

        // Two spans per row: two consecutive view-type-2 items share a row, and any other type
        // takes both spans.
        layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Only view type 2 takes a single column; every other type spans the full row.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        0 -> 2
                        1 -> 2
                        2 -> 1
                        else -> 2
                    }
                }
            }
        }
        binding.recyclerList.layoutManager = layoutManager

        adapter = WalkthroughSummaryAdapter(requireContext(), object : WalkthroughSummaryAdapter.OnItemClickListener {
            override fun onItemClick(content: WalkthroughSummary.Content) {
                BrowserLauncher.openUrl(requireContext(), content.url)

                tracking.event().trackWalkthroughSummaryShow(content.title.value, content.sourceName.value, game.shortName.value, content.url.toString())
            }
        })
        binding.recyclerList.adapter = adapter

        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateAdVisibility()
            }
        })

        // Success stops the spinner, hides the failure view and pushes the data; Failure stops the
        // spinner and shows the failure view; CompleteState turns the spinner on.
        viewModel.content.observe(viewLifecycleOwner, FunctionObserver { result ->
            if (result is Result.Success) {
                binding.refreshLayout.isRefreshing = false
                failedView.hide()

                // On the first success adFrameView is null, so createAdFrameView builds and stores
                // the frame; later results reuse it.
                adapter.updateItems(result.data, adFrameView ?: createAdFrameView())
            } else if (result is Result.Failure) {
                binding.refreshLayout.isRefreshing = false
                failedView.show()
            } else if (result is Result.CompleteState) {
                binding.refreshLayout.isRefreshing = true
            }
        })

        viewModel.fetchWalkthroughSummary(game.id)
    }

    /**
     * Assumes the manager returns a TalraZoBannerAdContainer for this slot, since the cast is
     * unchecked beyond the as operator.
     */
    private fun createAdFrameView(): TalraZoBannerAdFrameView {
        val container = adContainerProvider.getContainer(TalraZoSlot.AdUnit140578) as TalraZoBannerAdContainer

        val adFrameView = TalraZoBannerAdFrameView(requireContext())
        adFrameView.setAd(TalraZoSlot.AdUnit140578)
        adFrameView.bindContainer(container)

        // Prefetch is requested only after the frame is bound to the container.
        container.prefetch()

        this.adFrameView = adFrameView

        return adFrameView
    }

    // Activates the banner depending on the currently visible item range.
    private fun updateAdVisibility() {
        // NO_POSITION is returned when nothing is laid out, such as an empty list; the early
        // return then leaves the current ad state unchanged.
        val foundFirst = layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
        val foundLast = layoutManager.findLastVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }

        if (foundFirst == null || foundLast == null) {
            return
        }

        // For example, with positions 0 to 5 visible and the ad at position 3, hasAdBetween
        // decides whether the ad is active; the result depends on the adapter's check.
        if (adapter.hasAdBetween(foundFirst, foundLast)) {
            setAdActive(true)
        } else {
            setAdActive(false)
        }
    }

    /**
     * Remembers the last state so that scroll callbacks, which fire often, send notifyVisible or
     * notifyHidden only when the state actually changes.
     */
    private var adActive = false

    private fun setAdActive(active: Boolean) {
        if (adActive == active) {
            return
        }
        adActive = active

        if (adActive) {
            adFrameView?.notifyVisible()
        } else {
            adFrameView?.notifyHidden()
        }
    }

    override fun onResetScroll() {
        // Guards against calls that arrive before onCreateView has set binding or after the
        // fragment is detached.
        if (::binding.isInitialized && !isDetached) {
            binding.recyclerList.scrollToPosition(0)
        }
    }
}
