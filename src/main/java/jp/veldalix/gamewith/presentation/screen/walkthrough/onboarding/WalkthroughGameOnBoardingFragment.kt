/*
 * Shows a searchable list of games for onboarding and, once one is picked, replaces itself with
 * WalkthroughGameFragment for that game. onCreateView inflates the layout, sets up the search
 * field and list, then registers observers on the view model. onViewCreated starts the load, which
 * arrives through gameList. Typing sends each query to searchGames, and results come back through
 * filteredGames. A tap is tracked and passed to onClickGame, and the gameClickEvent that follows
 * triggers the fragment swap.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import recyclerview.requireAdapter

import jp.veldalix.gamewith.internal.extensions.android.view.hide
import androidx.core.view.isVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show

import keyboard.KeyboardUtils

import app.databinding.RecyclerSearchBinding

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughGameFragment

import result.Result

@AndroidEntryPoint
class WalkthroughGameOnBoardingFragment : Hilt_WalkthroughGameOnBoardingFragment(), SearchView.OnQueryTextListener, WalkthroughGameOnboardingListAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView before any setup step runs, because every helper and observer reads
     * it.
     */
    private lateinit var binding: RecyclerSearchBinding

    private val viewModel by viewModels<WalkthroughGameOnBoardingViewModel>()

    @Inject
    lateinit var tracking: Tracking

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setup must follow inflation, and setupRecyclerView must come before observeViewModel,
        // because the observers fetch the adapter with requireAdapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_game_on_boarding, container, false)
        setupSearchView()
        setupRecyclerView()
        observeViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.searchView) {
            clearFocus()
        }
        viewModel.loadGameList()
        // Set to true each time the view is created, whether or not a game is chosen.
        AppConfig.WalkthroughIconOnBoardingFlag.isIconOnBoardingNeeded = true
    }

    private fun observeViewModel() {
        with(viewModel) {
            gameList.observe(this@WalkthroughGameOnBoardingFragment, FunctionObserver { result ->
                if (result is Result.Success) {
                    // The pair's first and second parts go to setItems in that order.
                    val pair = result.data
                    (binding.recyclerView.requireAdapter<WalkthroughGameOnboardingListAdapter>()).setItems(
                        pair.first,
                        pair.second
                    )
                    // A successful reload replaces a previously shown error view with the list
                    if (binding.toolbarInclude.root.isVisible) {
                        binding.toolbarInclude.root.hide()
                        binding.recyclerView.show()
                    }
                } else if (result is Result.Failure) {
                    // Shows the error view, whose readMoreButton retries the load.
                    binding.toolbarInclude.root.show()
                }
            })
            filteredGames.observe(
                this@WalkthroughGameOnBoardingFragment,
                FunctionObserver { result ->
                    if (result is Result.Success) {
                        (binding.recyclerView.requireAdapter<WalkthroughGameOnboardingListAdapter>()).updateGames(
                            result.data
                        )
                    }
                })
            gameClickEvent.observe(this@WalkthroughGameOnBoardingFragment, FunctionObserver {
                // Null events are ignored.
                it?.let { replaceWithGameFragment(it) }
            })
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = WalkthroughGameOnboardingListAdapter(this@WalkthroughGameOnBoardingFragment, tracking)
        }
        binding.toolbarInclude.readMoreButton.setOnClickListener { viewModel.loadGameList() }
    }

    private fun setupSearchView() {
        // Gets the SearchView's inner text field through the AppCompat id search_src_text so it
        // can be styled directly.
        val autoCompleteTextView =
            binding.searchView.findViewById<EditText>(R.id.search_src_text)
        TextViewCompat.setTextAppearance(autoCompleteTextView, R.style.SearchView)
        autoCompleteTextView.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.colorTabInactive))
        autoCompleteTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextPrimary))
        // The field takes focus here during creation, and onViewCreated then clears focus from the
        // SearchView.
        autoCompleteTextView.requestFocus()
        binding.searchView.apply {
            setOnQueryTextListener(this@WalkthroughGameOnBoardingFragment)
        }
    }


    private fun replaceWithGameFragment(game: Game) {
        // Uses the activity's fragment manager so the container is swapped, tagged with the
        // walkthrough tab key.
        requireActivity().supportFragmentManager.run {
            beginTransaction()
                .replace(
                    R.id.container,
                    WalkthroughGameFragment.create(game),
                    BottomTabType.WALKTHROUGH.key
                )
                .commit()
            // Runs the committed replace at once instead of on a later pass of the main thread.
            executePendingTransactions()
        }
    }

    override fun onItemClick(game: Game) {
        KeyboardUtils.hideKeyboard(requireActivity())
        // The game id is sent as a string before the view model is told about the click.
        tracking.event().trackWalkthroughGameSelectFirst(game.id.value.toString())
        viewModel.onClickGame(game)
    }

    /**
     * Returning false leaves submission to SearchView's default handling, since filtering already
     * follows each text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        // Every change, including clearing the text, sends the full current query, and the result
        // arrives through filteredGames.
        viewModel.searchGames(newText)
        return false
    }
}
