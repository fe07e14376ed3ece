/*
 * Screen that lists monsters from PrinoVelViewModel and lets the user narrow them by keyword, sort
 * order and a filter dialog. Each of those inputs first updates the view model and then calls
 * refreshMonsters. LiveData observers decide which one of the fetching, error, empty-result or
 * list views is visible. Fetches start from the retry button, the sync bar or the view model's
 * refreshRequest. An ad view is built on the first non-empty list unless ads are hidden, and it
 * follows onResume and onPause.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.collection

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.socdm.d.adgeneration.ADG
import dagger.android.AndroidInjection
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.PrinoVelBinding
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CmnWebViewEvent
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import javax.inject.Inject

class PrinoVelActivity : BaseActivity(),
        CollectionDialog.Callback, PrinoVelAdapter.OnMonsterClickedListener {

    companion object

    @Inject
    lateinit var viewModel: PrinoVelViewModel

    private var dialog: CollectionDialog? = null

    lateinit var adapter: PrinoVelAdapter
    lateinit var binding: PrinoVelBinding

    private var adg: ADG? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate and before any listener or observer below
        // reads viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monst_collection)

        binding.backButton.setOnClickListener { finish() }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every text change re-queries at once, including the change made when the clear
                // button empties the field.
                viewModel.updateKeyword(s.toString())
                viewModel.refreshMonsters()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.searchEditText.setOnEditorActionListener { v, actionId, _ ->
            when (actionId == EditorInfo.IME_ACTION_DONE) {
                true -> {
                    hideKeyboard(binding.searchEditText)
                    binding.searchEditText.clearFocus()
                    true
                }
                else -> {
                    false
                }
            }
        }
        binding.searchEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            when (hasFocus) {
                true -> {
                    binding.sortButton.hide()
                    binding.tuneButton.hide()
                    binding.cleanKeywordButton.show()
                }
                false -> {
                    binding.sortButton.show()
                    binding.tuneButton.show()
                    binding.cleanKeywordButton.hide()
                }
            }
        }
        binding.tuneButton.setOnClickListener {
            // A dialog that is already showing is reused rather than stacked. The !! cannot fail,
            // because dialog was either just assigned or isShowing was true, which needs a
            // non-null dialog.
            if (dialog?.isShowing != true) dialog = CollectionDialog(this)
            dialog!!.showWithCallback(this)
        }
        binding.sortButton.setOnClickListener {
            val popup = PopupMenu(this, binding.sortButton)
            popup.inflate(R.menu.menu_monster_sort)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // Unknown item ids return false, so the event stays unhandled and nothing is
                    // refreshed.
                    val by = when (item.itemId) {
                        R.id.sort_by_date -> MonstRepository.OrderBy.BY_DATA
                        R.id.sort_by_value -> MonstRepository.OrderBy.BY_VALUE
                        else -> return false
                    }
                    viewModel.sortBy(by)
                    viewModel.refreshMonsters()
                    return true
                }
            })
            popup.show()
        }
        binding.cleanKeywordButton.setOnClickListener {
            // text.clear below fires afterTextChanged, which sets the keyword again and does the
            // refresh. Dropping focus swaps the buttons back.
            viewModel.updateKeyword("")
            hideKeyboard(binding.searchEditText)
            binding.searchEditText.text.clear()
            binding.searchEditText.clearFocus()
        }

        binding.retryButton.setOnClickListener {
            startFetching()
        }
        binding.syncBar.setOnClickListener {
            // The bar is hidden straight away. A successful fetch also hides it through the
            // fetching observer.
            binding.syncBar.visibility = View.INVISIBLE
            startFetching()
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = PrinoVelAdapter(this, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The search bar follows the scroll, kept between its initial and fully hidden positions
                binding.searchBar.y = (binding.searchBar.y - dy).let {
                    // The lazy bounds are read on the first scroll, before any move, so they hold
                    // the laid-out position. For example, with an initial y of 0 and a height of
                    // 100 the range is -100 to 0: y=-30 with dy=-50 gives 20, which is clamped to
                    // 0.
                    if (it > searchBarInitPosition) {
                        return@let searchBarInitPosition
                    }
                    if (it < searchBarTopLimitPosition) {
                        return@let searchBarTopLimitPosition
                    }
                    return@let it
                }
            }
        })

        observeViewModel()
        viewModel.initialize()
        viewModel.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // The ad exists only after the first non-empty list, so before that both lifecycle calls
        // do nothing.
        adg?.start()
    }

    override fun onPause() {
        adg?.pause()
        super.onPause()
    }

    private fun createAdView(): ADG? {
        // While ads are hidden adg stays null, so every list update calls this again and passes
        // null to the adapter.
        if (viewModel.isAdHidden()) return null

        val adView = ADG(this)
        adView.setLocationId("YOUR_ADG_LOCATION_ID")
        // 16:9 frame as wide as the screen, in dp
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        // Pixels are turned into dp and rounded. For example, 1080 px at density 3.0 gives 360.5,
        // so 360 dp, and the height is 360*9/16 = 202.
        val adFrameWidth = (screenWidth / adView.context.resources.displayMetrics.density + 0.5f).toInt()
        val adFrameHeight = adFrameWidth * 9 / 16
        val frameSize = ADG.AdFrameSize.FREE.setSize(
                adFrameWidth,
                adFrameHeight)
        adView.setAdFrameSize(frameSize)
        adView.setReloadWithVisibilityChanged(false)
        adView.setFillerRetry(false)
        adView.stopAutomaticLoad()
        adView.start()
        adg = adView
        return adView
    }

    private fun observeViewModel() {
        viewModel.syncing.observe(this) {
            it?.let {
                binding.syncBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
        viewModel.monsters.observe(this) {
            it?.let {
                when (it.isEmpty()) {
                    true -> showStateView(R.id.empty_result_view)
                    else -> {
                        showStateView(R.id.recycler_view)
                        // Once an ad exists it is reused for every later update instead of
                        // building another one.
                        adapter.updateItems(it, adg ?: createAdView())
                    }
                }
            }
        }
        viewModel.refreshRequest.observe(this) {
            it?.let {
                startFetching()
            }
        }
        viewModel.fetching.observe(this) {
            it?.let {
                when (it) {
                    true -> {
                        // Success only fills the progress bar and hides the sync bar. The list
                        // itself appears when monsters emits.
                        binding.progressBar.progress = 100
                        binding.syncBar.visibility = View.INVISIBLE
                    }
                    // A false value is treated as a failed fetch.
                    false -> showError()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startFetching() {
        // Resets the progress and shows the fetching view before the request starts, so the
        // observers can replace that state when results or an error arrive.
        binding.progressBar.progress = 0
        showStateView(R.id.fetching_view)
        viewModel.fetch()
    }

    private fun showError() {
        showStateView(R.id.error_view)
    }

    private fun showStateView(viewID: Int) {
        // Hides every state view except the requested one. The search bar is visible only with the
        // list or the empty result. The id has to match one of the views in this layout, or
        // findViewById returns null and the last line throws.
        if (viewID != R.id.fetching_view) {
            binding.fetchingView.visibility = View.INVISIBLE
        }
        if (viewID != R.id.error_view) {
            binding.errorView.visibility = View.INVISIBLE
        }
        if (viewID != R.id.empty_result_view) {
            binding.emptyResultView.visibility = View.INVISIBLE
        }
        if (viewID != R.id.recycler_view) {
            binding.recyclerView.visibility = View.INVISIBLE
        }
        if (viewID != R.id.recycler_view && viewID != R.id.empty_result_view) {
            binding.searchBar.visibility = View.INVISIBLE
        } else {
            binding.searchBar.visibility = View.VISIBLE
        }
        binding.root.findViewById<View>(viewID).visibility = View.VISIBLE
    }

    private fun hideKeyboard(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun onMonsterClicked(id: Int) {
        // Opens the monster's article through the event bus in an in-app web view that has a
        // header.
        Bus.post(CmnWebViewEvent("https://guide.example/article/show/$id",
                openInBrowser = false, showHeader = true))
    }

    override fun onFilterSelected(criteria: CollectionDialog.QueryCriteria?) {
        // A null criteria is passed on unchanged, then the list is re-queried.
        viewModel.applyCriteria(criteria)
        viewModel.refreshMonsters()
    }

    private val searchBarInitPosition by lazy { binding.searchBar.y }
    /**
     * The top limit puts the bar fully above its starting point, by its own height.
     */
    private val searchBarTopLimitPosition by lazy { -(searchBarInitPosition + binding.searchBar.height) }
}
