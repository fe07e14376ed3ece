/*
 * Shows a monster collection list that can be searched by keyword, sorted and filtered, with an
 * optional banner ad passed to the adapter. onCreateView inflates the binding, onViewCreated wires
 * the listeners and the adapter and then starts observing the ViewModel, and onResume starts the
 * first load once per fragment instance. LiveData from the ViewModel decide which of four panels
 * is visible through showStateView. The keyword field, the sort menu and the filter dialog each
 * store a criterion in the ViewModel and then call search(). While the list scrolls, the search
 * bar slides between its laid-out position and one bar height above it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PrinoVelBinding
import ui.ViewUtils
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import query.CollectionItem
import admob.AdMobInitializer

/**
 * モンストのコレクション画面のFragment。
 */
@AndroidEntryPoint
class PrinoVelFragment : PrinoVelFragmentBase(), PrinoVelAdapter.OnMonsterClickedListener, CollectionDialog.Callback, OnResetScrollListener {

    /**
     * Assigned in onViewCreated before observeViewModel registers the monsters observer, so it is
     * initialized whenever that observer uses it.
     */
    lateinit var adapter: PrinoVelAdapter

    private lateinit var binding: PrinoVelBinding
    private val viewModel: PrinoVelViewModel by viewModels()
    private var collectionDialog: CollectionDialog? = null

    /**
     * Read once per fragment instance, on first access. That happens in onScrolled only after the
     * bar is laid out, so the real position is captured rather than 0.
     */
    private val searchBarInitialY: Float by lazy { binding.searchBar.y }
    /**
     * Negative bar height, so the bar can slide fully off the top. A 120 px bar gives a limit of
     * -120.
     */
    private val searchBarTopLimit: Float by lazy { -binding.searchBar.height.toFloat() }
    /** Viewの状態が使用できるか。 */
    private var viewCreated: Boolean = false
    /**
     * Makes onResume call loadInitialData only the first time, not on every resume.
     */
    private var initialLoadRequested = false

    @Inject
    lateinit var adContainerProvider: AdContainerManager
    /**
     * Stays null until the first non-empty list arrives while paging is disabled. It is then
     * reused for later submissions and cleared in onDestroyView.
     */
    private var adView: TalraZoBannerAdFrameView? = null

    @Inject
    lateinit var screenRouter: ScreenRouter

    companion object {
        /**
         * The flag is stored under the same key that onViewCreated reads to show or hide the back
         * button.
         */
        fun newInstance(backButton: Boolean): PrinoVelFragment {
            return PrinoVelFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("show_back_button", backButton)
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * With paging enabled no ad is made and the adapter gets null. Otherwise the view is bound to
     * the slot's container, stored in adView so later lists reuse it, and the container
     * prefetches. The cast throws if the provider returns another container type.
     */
    private fun createAdView(): TalraZoBannerAdFrameView? {
        if (viewModel.isPagingEnabled()) {
            return null
        }
        return (adContainerProvider.getContainer(TalraZoSlot.AdUnit126428) as TalraZoBannerAdContainer).let { container ->
            adView = TalraZoBannerAdFrameView(requireContext()).also {
                it.setAd(TalraZoSlot.AdUnit126428)
                it.bindContainer(container)
            }
            container.prefetch()
            return adView
        }
    }

    /**
     * The flag is set before loading so a later resume cannot start a second initial load.
     */
    private fun loadInitialData() {
        initialLoadRequested = true
        viewModel.loadData()
    }

    /**
     * ViewModelの監視を開始。
     */
    private fun observeViewModel() = with(viewModel) {
        // true shows the retry view and false hides it; null is ignored.
        searchResult.observe(viewLifecycleOwner, FunctionObserver {
            it?.let {
                binding.retryView.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        })

        // An empty result shows the no-match panel, which keeps the search bar visible so the
        // query can be changed.
        monsters.observe(viewLifecycleOwner, FunctionObserver {
            it?.let {
                if (it.isEmpty()) {
                    showStateView(R.id.empty_search_result)
                } else {
                    showStateView(R.id.list)
                    adapter.submitMonsters(it, adView ?: createAdView())
                }
            }
        })

        // Any non-null value, whatever its content, restarts loading through startLoading.
        loadCompleted.observe(viewLifecycleOwner, FunctionObserver {
            it?.let { startLoading() }
        })

        // true fills the progress bar to 100 and hides retry; false switches to the empty panel.
        loading.observe(viewLifecycleOwner, FunctionObserver {
            it?.let {
                if (it) {
                    binding.progressBar.progress = 100
                    binding.retryView.visibility = View.INVISIBLE
                } else {
                    showEmptyView()
                }
            }
        })
    }

    /**
     * 戻るボタンをタップした時の処理。Activityを終了する。
     */
    private fun onBackClick(v: View) {
        // Ends the whole hosting activity, not just this fragment.
        activity?.finish()
    }

    /**
     * 検索窓内をクリアする。
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onClearClick(v: View) {
        // Clearing the text below also fires the TextWatcher from onViewCreated, which stores the
        // word from the field and calls search().
        viewModel.setSearchWord("")
        binding.keywordEditText.also {
            hideKeyboard(it)
            it.text.clear()
            it.clearFocus()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRefreshClick(v: View) {
        startLoading()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onErrorRetryClick(v: View) {
        // Hides the retry view first so it is not left over the status panel while the reload
        // runs.
        binding.retryView.visibility = View.INVISIBLE
        startLoading()
    }

    /**
     * キーボードの完了ボタンでキーボードを閉じる。
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the Done action; any other action returns false and gets default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.keywordEditText.also {
                hideKeyboard(it)
                it.clearFocus()
            }
            return true
        }
        return false
    }

    /**
     * フォーカスに応じて、ソート/フィルターボタンとクリアボタンの表示を切り替える。
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        // While the keyword field has focus, only the clear button is offered; sort and filter
        // return when focus leaves.
        if (hasFocus) {
            ViewUtils.hide(binding.sortButton)
            ViewUtils.hide(binding.tuneButton)
            ViewUtils.show(binding.cleanKeywordButton)
        } else {
            ViewUtils.show(binding.sortButton)
            ViewUtils.show(binding.tuneButton)
            ViewUtils.hide(binding.cleanKeywordButton)
        }
    }

    /**
     * フィルターボタンをタップしたときの動作。
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onFilterClick(context: Context, v: View) {
        // An existing dialog is reused only while it is showing; otherwise a new one replaces the
        // reference. The result comes back through onConfirm.
        collectionDialog?.also {
            if (it.isShowing) {
                it.showWithCallback(this)
                return
            }
        }
        collectionDialog = CollectionDialog(context).also {
            it.showWithCallback(this)
        }
    }

    /**
     * ソートボタンをタップしたときの動作。
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSortClick(context: Context, v: View) {
        // The popup is anchored to the sort button, and each selection goes to
        // onSortMenuItemClick.
        PopupMenu(context, binding.sortButton).apply {
            inflate(R.menu.popup_sort_collection)
            setOnMenuItemClickListener { onSortMenuItemClick(it) }
            show()
        }
    }

    /**
     * ソートメニューの項目を選択したときの動作。
     */
    private fun onSortMenuItemClick(item: MenuItem): Boolean {
        // The when yields an OrderBy for the two known ids. Any other id returns false from the
        // function before the ViewModel is touched.
        when (item.itemId) {
            R.id.order_by_data -> OrderBy.BY_DATA
            R.id.order_by_value -> OrderBy.BY_VALUE
            else -> return false
        }.also {
            viewModel.setOrderBy(it)
            viewModel.search()
        }
        return true
    }

    private fun showEmptyView() {
        showStateView(R.id.empty)
    }

    /**
     * Resets progress to 0 and shows the status panel before fetching, so the loading observer
     * later sets it to 100.
     */
    private fun startLoading() {
        binding.progressBar.progress = 0
        showStateView(R.id.status)
        viewModel.fetchPrinoVel()
    }

    /**
     * A top-level fragment is tracked on every resume; a child fragment is tracked only when
     * isResumed is true.
     */
    private fun bindActivityToViewModel() = when {
        parentFragment == null -> viewModel.trackScreen(requireActivity())
        isResumed -> viewModel.trackScreen(requireActivity())
        else -> {}
    }

    /**
     * ステータスに応じたステータスViewの表示に切り替える。
     * @param id [R.id.status], [R.id.empty], [R.id.empty_search_result], [R.id.list]
     */
    private fun showStateView(@IdRes id: Int) {
        // Each panel other than the requested one is hidden, and the requested one is shown last.
        // For example, R.id.status shows only the status panel and hides the search bar. R.id.list
        // shows the list and the bar.
        if (id != R.id.status) binding.status.visibility = View.INVISIBLE
        if (id != R.id.empty) binding.empty.visibility = View.INVISIBLE
        if (id != R.id.empty_search_result) binding.emptySearchResult.visibility = View.INVISIBLE
        if (id != R.id.list) binding.list.visibility = View.INVISIBLE
        if (id !in listOf(R.id.empty_search_result, R.id.list)) {
            binding.searchBar.visibility = View.INVISIBLE
        } else {
            binding.searchBar.visibility = View.VISIBLE
        }
        binding.root.findViewById<View>(id).visibility = View.VISIBLE
    }

    /**
     * Skips work if the view was never inflated or the fragment is detached. Otherwise it jumps to
     * the top and puts the bar back to match.
     */
    override fun onResetScroll() {
        if (::binding.isInitialized && !isDetached) {
            binding.list.scrollToPosition(0)
            binding.searchBar.y = searchBarInitialY
        }
    }

    /**
     * The chosen filter is stored first so the search uses it.
     */
    override fun onConfirm(item: CollectionItem) {
        viewModel.setFilter(item)
        viewModel.search()
    }

    override fun onArticleClicked(articleId: Int) {
        screenRouter.openUrlOrWebView(requireContext(), "https://monst-guide.example/article/show/$articleId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ad SDK setup happens here, before any ad view can be created by the monsters observer.
        AdMobInitializer.initialize(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.monst_collection,
            container, false
        )
        return binding.root
    }

    /**
     * Releases the ad and nulls the field, so the next view creates a fresh one through
     * createAdView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adView?.release()
        adView = null
    }

    /**
     * Ad visibility follows the fragment's pause and resume.
     */
    override fun onPause() {
        super.onPause()
        adView?.notifyHidden()
    }

    override fun onResume() {
        super.onResume()
        adView?.notifyVisible()
        bindActivityToViewModel()
        if (!initialLoadRequested) loadInitialData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // Missing arguments fall back to hiding the back button.
        val showBackButton = arguments?.getBoolean("show_back_button", false) ?: false
        ViewUtils.setVisible(binding.backButton, showBackButton)
        binding.backButton.setOnClickListener(::onBackClick)

        val context = requireContext()
        with(binding.keywordEditText) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Every edit, each keystroke included, stores the word and runs a search.
                    viewModel.setSearchWord(s.toString())
                    viewModel.search()
                }
            })
            setOnEditorActionListener(::onEditorAction)
            setOnFocusChangeListener(::onSearchFocusChanged)
        }
        binding.tuneButton.setOnClickListener { onFilterClick(context, it) }
        binding.sortButton.setOnClickListener { onSortClick(context, it) }
        binding.cleanKeywordButton.setOnClickListener(::onClearClick)
        binding.refreshButton.setOnClickListener(::onRefreshClick)
        binding.retryView.setOnClickListener(::onErrorRetryClick)

        binding.list.also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(context)
            it.itemAnimator = DefaultItemAnimator()
            adapter = PrinoVelAdapter(context, this)
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Skipping before layout keeps the lazy y and height from being captured as 0.
                    if (!binding.searchBar.isLaidOut) return
                    // Start at y 0 with a 120 px bar. Scrolling down 50 gives -50, a further 100
                    // gives -150, clamped to -120. Scrolling up 200 gives 80, clamped to 0.
                    var searchBarPos = binding.searchBar.y - dy
                    when {
                        searchBarPos > searchBarInitialY -> searchBarPos = searchBarInitialY
                        searchBarPos < searchBarTopLimit -> searchBarPos = searchBarTopLimit
                    }
                    binding.searchBar.y = searchBarPos
                }
            })
        }

        // Observing last ensures the binding, the listeners and the adapter exist before any
        // LiveData value is delivered.
        observeViewModel()
    }
}
