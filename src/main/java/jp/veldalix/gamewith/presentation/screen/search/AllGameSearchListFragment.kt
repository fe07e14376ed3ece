/*
 * Renders the all-games search tab with two lists: the first shows walkthrough ranking entries
 * taken from successful results of searchViewModel, and the second gets the game list that
 * allGameViewModel loads in onCreate. A game tap, whether in the list or returned by the
 * walkthrough selection screen, removes that game from the view model's list and then opens its
 * URL in MainActivity as a new task. Article taps go to onArticleSelected, and the header tap
 * launches the selection screen through a launcher registered when the fragment is constructed.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAllGameSearchListBinding
import app.model.article.SearchArticle
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivity
import result.Result

@AndroidEntryPoint
class AllGameSearchListFragment : HiltAllGameSearchListFragment() {

    companion object {
        fun newInstance(): AllGameSearchListFragment = AllGameSearchListFragment()
    }

    /**
     * Assigned in onCreateView, so it can only be read from onViewCreated onward.
     */
    private lateinit var binding: FragmentAllGameSearchListBinding

    /**
     * Scoped to this fragment, so the list loaded in onCreate survives view recreation until the
     * fragment itself is destroyed.
     */
    private val allGameViewModel: AllGameSearchListViewModel by viewModels()

    // Receives the game picked on the walkthrough game selection screen
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs only after the selection screen returns; the registration itself happens at
            // construction, as AndroidX requires it before the fragment is STARTED.
            onSelectedGameResult(it)
        }

    override fun getSearchListViewModel(): BaseSearchListViewModel = allGameViewModel

    override fun getThumbnailType(): ThumbnailType = ThumbnailType.RECTANGLE

    override fun createAdapter(): SearchArticleListAdapter {
        return AllGameSearchArticleListAdapter(requireContext(), getThumbnailType(), object : AllGameSearchArticleListAdapter.AllGameOnItemClickListener {
            override fun onHeaderClick() {
                tracking.event().trackSearchWalkthroughTitleViewMoreTap()
                resultLauncher.launch(SelectWalkthroughGameActivity.createIntent(requireContext()))
            }

            override fun onGameClick(game: Game) {
                // The steps run in this order: remove, record as recently viewed, track, then
                // open; opening clears the task, so it comes last.
                allGameViewModel.removeGameList(game)
                allGameViewModel.updateRecentlyViewedGame(game)
                tracking.event().trackWalkthroughSearchSelect(game.id.value.toString())
                openGamePage(game)
            }

            override fun onItemClick(article: SearchArticle) {
                this@AllGameSearchListFragment.onArticleSelected(article)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here rather than in onViewCreated so the load runs once per fragment instance,
        // not on every view recreation.
        allGameViewModel.loadLocalGameList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.all_game_seach_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWalkthroughRankingRecyclerView()
        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed
        // and binding is not touched afterwards.
        allGameViewModel.gameList.observe(viewLifecycleOwner, FunctionObserver { gameList ->
            val games = gameList ?: return@FunctionObserver
            (binding.secondList.adapter as? AllGameSearchArticleListAdapter)?.let {
                it.setGames(games)
            }
        })
    }

    private fun initWalkthroughRankingRecyclerView() {
        binding.firstList.layoutManager = LinearLayoutManager(requireContext())
        // R.string.empty_ranking is the heading shown above the ranking rows.
        val rankingAdapter = InformationAdapter(R.string.empty_ranking, object : InformationAdapter.OnItemClickListener {
            override fun onItemClick(item: SearchResultArticle) {
                screenRouter.openUrlOrWebView(requireContext(), item.url)
                tracking.event().trackSearchWalkthroughRankingTap()
            }
        })
        binding.firstList.adapter = rankingAdapter
        searchViewModel.walkthroughRankingLiveData.observe(viewLifecycleOwner, FunctionObserver {
            val result = (it ?: return@FunctionObserver)
            // Only Success results reach the adapter; any other result leaves the rows already
            // shown unchanged.
            if (result is Result.Success) {
                rankingAdapter.setData(result.data)
            }
        })
    }

    private fun onSelectedGameResult(activityResult: ActivityResult) {
        // If the user leaves the selection screen without choosing, the data or the extra is null
        // and nothing happens.
        activityResult.data?.getParcelableExtra<Game>("key_selected_game")?.let {
            allGameViewModel.removeGameList(it)
            openGamePage(it)
        }
    }

    private fun openGamePage(game: Game) {
        startActivity(MainActivity.createIntent(requireContext(), MainTransition.From.SomethingUrl(game.url.value)).apply {
            // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity starts
            // as the root of a fresh task and the current activity is finished.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }
}
