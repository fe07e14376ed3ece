/*
 * Lets the user search a list of games and pick one, or toggle a game's favorite state. The caller
 * builds the Intent with createIntent. onCreate rejects any Intent without that list, hands the
 * list to SearchGameViewModel, builds the views and runs an initial empty-query search. Each text
 * change runs a new search, and the results LiveData either fills the adapter or shows a snackbar
 * when the favorite limit is hit. Tapping a game returns it with result code 1010, and the caller
 * reads it back with getSelectedGame.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import databinding.GameSearchBinding
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.GameListAdapter
import result.Result
import app.snackbar.applyDefaultStyle

@AndroidEntryPoint
class SearchGameActivity : HiltSearchGameActivity(), SearchView.OnQueryTextListener, GameListAdapter.OnItemClickListener {
    companion object IntentHelper {
        fun createIntent(context: Context, gameList: List<Game>): Intent {
            return Intent(context, SearchGameActivity::class.java).apply {
                // putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
                putParcelableArrayListExtra(SEARCH_GAME_KEY, ArrayList<Game>(gameList))
            }
        }

        fun getSelectedGame(intent: Intent): Game? {
            // Returns null when the result Intent has no selected game.
            return intent.getParcelableExtra(SearchGameActivity.SELECTED_GAME_KEY)
        }

        private const val SEARCH_GAME_KEY = "game_list"
        private const val SELECTED_GAME_KEY = "selected_game"
    }

    @Inject
    lateinit var tracking: Tracking

    private val viewModel: SearchGameViewModel by viewModels()

    private lateinit var binding: GameSearchBinding
    private lateinit var gameListAdapter: GameListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast when the Intent was built some other way than createIntent.
        if (intent.hasExtra(SEARCH_GAME_KEY).not()) {
            throw IllegalArgumentException("Use SearchGameActivity#createIntent")
        }

        intent.getParcelableArrayListExtra<Game>(SEARCH_GAME_KEY)?.also { games ->
            viewModel.addAllGames(games.toList())
        }

        binding = DataBindingUtil.setContentView(this, R.layout.game_search)

        setupSearchView()
        setupToolbar()
        // setupRecyclerView must run before initObserver, because the observer calls
        // gameListAdapter, which is lateinit.
        setupRecyclerView()
        initObserver()

        // Starts a search with an empty query, so results are posted before the user types
        // anything.
        viewModel.search("")
    }

    private fun initObserver() {
        viewModel.searchResultsLiveData.observeNonNull(this) { result ->
            if (result is Result.Success) {
                gameListAdapter.showGames(result.data)
            } else if (result is Result.Failure &&
                result.error is GameRepository.FavoriteLimitedException) {
                showSnackbar()
            }
        }
    }

    private fun setupRecyclerView() {
        gameListAdapter = GameListAdapter(tracking, this)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchGameActivity)
            adapter = gameListAdapter
        }
    }

    private fun setupSearchView() {
        val searchView = binding.searchView
        // search_src_text is SearchView's inner EditText from appcompat. It is styled directly
        // because SearchView exposes no setter for its text appearance.
        val textView = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Toolbar_SearchText)
            setHintTextColor(ContextCompat.getColor(this@SearchGameActivity, R.color.colorGray))
            setTextColor(ContextCompat.getColor(this@SearchGameActivity, R.color.colorWhite))
        }
        textView.requestFocus()

        searchView.setOnQueryTextListener(this)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { finish() }
        }
    }

    private fun showSnackbar() {
        Snackbar.make(
                binding.root,
                R.string.message_favorite_max_error,
                Snackbar.LENGTH_SHORT
        ).applyDefaultStyle(this).show()
    }

    override fun onGameClicked(game: Game) {
        val intent = Intent().putExtra(SELECTED_GAME_KEY, game)
        tracking.event().trackWalkthroughSearchSelect(game.id.value.toString())
        // The caller must check for this same result code, 1010. Leaving through the toolbar calls
        // finish without setResult, so no game is returned.
        setResult(1010, intent)
        finish()
    }

    override fun onGameFavoriteToggled(game: Game) {
        viewModel.onGameItemFavoriteChange(game)
    }

    override fun onQueryTextSubmit(p0: String?): Boolean {
        // Submit needs no handling because a search already runs on every text change. Returning
        // false leaves the default SearchView behavior in place.
        return false
    }

    override fun onQueryTextChange(p0: String?): Boolean {
        if (p0 != null) {
            // Every text change starts a search and logs a tracking event. A null query is
            // ignored.
            viewModel.search(p0)
            tracking.event().trackWalkthroughGameSearch(p0)
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, not only when the activity is created.
        tracking.screenTracking.trackWalkthroughSearchGameScreen(this)
    }

}
