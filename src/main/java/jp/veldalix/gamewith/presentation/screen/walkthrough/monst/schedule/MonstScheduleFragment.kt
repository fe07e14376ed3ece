/*
 * Shows the schedule list inside a parent fragment, with banner ad items mixed into the rows, and
 * shares the parent's ViewModel. onViewCreated builds one ad item per slot in adTypes, binds each
 * item to its banner container and then attaches the adapter, so `containers` is full before the
 * adapter reads it. The first onResume starts observing the schedule, and one prefetch per slot
 * runs once for each fragment instance. Header bidding runs only between onResume and onPause, and
 * every scroll passes the visible row range to the adapter. On API 24 only, a memory-trim callback
 * detaches the ad items, and the next onStart rebinds the list.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.ViewUtils
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import app.databinding.RefreshBaseBinding as FragmentMonstScheduleBinding
import toast.ConnectionToast

@AndroidEntryPoint
class MonstScheduleFragment : Hilt_MonstScheduleFragment(), OnResetScrollListener {
    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var adContainerProvider: AdContainerManager

    /**
     * Scoped to the parent fragment, so this fragment and its parent use one instance;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val viewModel: MonstScheduleViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    private lateinit var binding: FragmentMonstScheduleBinding

    /**
     * Filled in setUpAdContainers and handed to the adapter in createAdapter, so it must be filled
     * before setUpRecycler runs.
     */
    private val containers = mutableMapOf<TalraZoSlot, MonstScheduleAdItem>()

    /**
     * Keeps observeSchedule to the first onResume rather than every resume.
     */
    private var firstLoad = true
    /**
     * Keeps the prefetch to one per fragment instance, even across later resumes.
     */
    private var adLoadPending = true

    /**
     * Registered only on Android 7.0 (API 24).
     */
    private var memoryCallbacks: MemoryTrimCallbacks? = null

    /**
     * Asks the provider again for each slot's container and binds the stored item to it; throws
     * IllegalStateException if an item's key is not one of adTypes.
     */
    private fun bindContainers() {
        val bindingContainers = adTypes.associate {
            it to (adContainerProvider.getContainer(it) as TalraZoBannerAdContainer)
        }
        containers.forEach { (type, item) ->
            item.bindContainer(bindingContainers[type] ?: throw IllegalStateException())
        }
    }

    /**
     * The cast needs a LinearLayoutManager, which CustomLinearLayoutManager is expected to be;
     * with rows 3 to 7 on screen the adapter receives (3, 7), and with no rows both values are
     * RecyclerView.NO_POSITION.
     */
    private fun updateVisibleItems() {
        val lm = binding.list.layoutManager as LinearLayoutManager
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        findAdapter()?.setAdsVisibleInRange(first, last)
    }

    private fun createAdapter(): MonstScheduleRecyclerAdapter {
        val listener = object : MonstScheduleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(url: String) {
                screenRouter.openUrlOrWebView(requireContext(), url)
            }
        }

        return MonstScheduleRecyclerAdapter(requireContext(), containers, listener)
    }

    /**
     * A null entity is ignored and the progress view stays. On error, existing rows stay, the
     * empty state shows only when the adapter has no rows, and the toast shows either way; on
     * success the list scrolls to the top before the new data is bound.
     */
    private fun observeSchedule() {
        viewModel.getMonstSchedule().observe(this, FunctionObserver { entity ->
            if (entity == null) {
                return@FunctionObserver
            }
            binding.refresher.isRefreshing = false
            ViewUtils.setVisible(binding.recyclerProgress, false)

            // Returns without binding if the adapter has not been set yet.
            val adapter = findAdapter() ?: return@FunctionObserver
            when (entity.error != null) {
                true -> {
                    if (adapter.itemCount <= 0) {
                        adapter.showEmptyState()
                    }

                    ConnectionToast(requireContext()).showConnectFailedToast()
                }
                false -> {
                    binding.list.scrollToPosition(0)
                    adapter.bindSchedule(entity)
                }
            }
        })
    }

    private fun findAdapter(): MonstScheduleRecyclerAdapter? {
        return binding.list.adapter as? MonstScheduleRecyclerAdapter
    }

    /**
     * Builds one item per slot, keyed by the item's own `ad`; if two items share a key,
     * associateBy keeps the last one.
     */
    private fun setUpAdContainers() {
        val adContainers = adTypes.map {
            adContainerProvider.getContainer(it) as TalraZoBannerAdContainer
        }
        val adItems = adContainers.map {
            MonstScheduleAdItem(layoutInflater, it.getAdModel())
        }
        containers.putAll(adItems.associateBy { it.ad })
    }

    private fun setUpRecycler() {
        binding.list.apply {
            adapter = createAdapter()
            setItemViewCacheSize(10)
            layoutManager = CustomLinearLayoutManager(requireContext(), 1.5)
            // Recomputes the visible ad range on every scroll event, so ads follow the rows on
            // screen.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateVisibleItems()
                }
            })
        }
    }

    private fun setUpRefresh() {
        // Pull-to-refresh hides every ad and then runs observeSchedule again; the spinner stops in
        // its observer.
        binding.refresher.setOnRefreshListener {
            findAdapter()?.hideAllAds()
            observeSchedule()
        }
    }

    /**
     * True only for exactly API 24, not for later versions.
     */
    private fun isNougat(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.N

    private fun releaseAdItems() {
        containers.values.forEach { it.release() }
    }

    override fun onResetScroll() {
        // Skips the scroll if onCreateView has not run yet or the fragment is detached.
        if (::binding.isInitialized && !isDetached) {
            binding.list.scrollToPosition(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.monst_schedule,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases every ad item, and on API 24 unregisters the trim callback that onViewCreated
        // registered.
        releaseAdItems()
        if (isNougat()) {
            memoryCallbacks?.let { requireContext().unregisterComponentCallbacks(it) }
        }
    }

    override fun onPause() {
        super.onPause()

        // Hides the ads here, and onResume shows them again through updateVisibleItems.
        findAdapter()?.hideAllAds()
        // Header bidding stops while the fragment is paused and starts again in onResume.
        adTypes.forEach {
            adContainerProvider.getHeaderBiddingContainer(it)?.stopBidding()
        }
    }

    override fun onResume() {
        super.onResume()

        if (firstLoad) {
            firstLoad = false
            observeSchedule()

        }

        // Tracks the screen on every resume, not only the first.
        viewModel.trackScreen(requireActivity())

        // Shows again the ads that onPause hid, using the current visible range.
        updateVisibleItems()

        if (adLoadPending) {
            adLoadPending = false
            adTypes.forEach {
                adContainerProvider.getContainer(it).prefetch()
            }
        }

        adTypes.forEach {
            adContainerProvider.getHeaderBiddingContainer(it)?.startBidding()
        }
    }

    override fun onStart() {
        super.onStart()

        if (isNougat()) {
            val callbacks = memoryCallbacks
            if (callbacks != null && callbacks.trimmed) {
                // A complete trim detached the ad items, so a full rebind is needed to attach them
                // again; the flag is then cleared so this runs once per trim.
                findAdapter()?.notifyDataSetChanged()
                callbacks.trimmed = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init display
        ViewUtils.setVisible(binding.recyclerProgress, true)

        setUpRefresh()
        setUpAdContainers()
        bindContainers()
        setUpRecycler()

        if (isNougat()) {
            // Reuses the same callbacks object when the view is created again, so its `trimmed`
            // flag survives.
            val callbacks = memoryCallbacks ?: MemoryTrimCallbacks().also {
                memoryCallbacks = it
            }
            requireContext().registerComponentCallbacks(callbacks)
        }
    }

    /**
     * Inner class so it can reach `containers`; only TRIM_MEMORY_COMPLETE detaches the items and
     * sets `trimmed`, and every other level is ignored.
     */
    private inner class MemoryTrimCallbacks : ComponentCallbacks2 {
        var trimmed = false

        override fun onLowMemory() {
        }

        @SuppressLint("InlinedApi")
        override fun onTrimMemory(level: Int) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                containers.values.forEach {
                    it.detach()
                }

                trimmed = true
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
        }
    }

    companion object {
        /**
         * Each per-slot loop (setup, binding, prefetch and bidding) iterates this list.
         */
        private val adTypes = listOf(
            TalraZoSlot.AdUnit68612,
            TalraZoSlot.AdUnit68613,
            TalraZoSlot.AdUnit68614,
            TalraZoSlot.AdUnit68615,
            TalraZoSlot.AdUnit68616,
            TalraZoSlot.AdUnit68618,
            TalraZoSlot.AdUnit140575
        )
    }
}
