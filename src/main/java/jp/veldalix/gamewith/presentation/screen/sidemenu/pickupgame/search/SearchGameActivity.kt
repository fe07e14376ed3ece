package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityGameSearchBinding
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.extensions.android.support.design.widget.applyStyle
import jp.veldalix.gamewith.internal.tracking.Tracking
import result.Result
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity
import jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.GameListAdapter

class SearchGameActivity : BaseActivity(),
        SearchView.OnQueryTextListener, GameListAdapter.OnItemClickListener {

    @Inject lateinit var viewModel: SearchGameViewModel
    @Inject lateinit var tracker: Tracking

    private val adapter = GameListAdapter(listener = this)
    private lateinit var binding: ActivityGameSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before any use of the lateinit fields, which
        // would throw if read first.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The game list is required and only createIntent adds it, so a bad start fails at once.
        if (!intent.hasExtra(EXTRA_GAME_LIST)) {
            throw IllegalArgumentException("Use SearchGameActivity#createIntent")
        }
        val gameList = intent.getParcelableArrayListExtra<Game>(EXTRA_GAME_LIST)
        // The list is handed over before the query listener is attached, so no search runs before
        // the games are set.
        viewModel.setGames(gameList.toList())

        // binding must be set before the helpers below, which all read it.
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_game_search)
        bindSearchView()
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun bindSearchView() {
        binding.searchView.also { searchView ->
            searchView.findViewById<EditText>(R.id.search_src_text).also {
                TextViewCompat.a(it, R.style.TextAppearance_AppCompat_Body1)
                it.setHintTextColor(ContextCompat.c(this, R.color.medium_gray))
                it.setTextColor(ContextCompat.c(this, R.color.charcoal_grey))
                it.requestFocus()
            }

            searchView.setOnQueryTextListener(this)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(this, Observer {
            when (it) {
                is Result.Success -> adapter.updateItems(it.data)
                is Result.Failure -> when (it.error) {
                    is GameRepository.FavoriteLimitedException -> showSnackbar()
                }
            }
        })
    }

    private fun showSnackbar() {
        Snackbar.make(
                binding.root, R.string.snackbar_msg_favorite_limited, -1)
                .applyStyle(this).f()
    }

    override fun onItemClick(game: Game) {
        Intent().also {
            // getSelectedGame reads the game back under the same key.
            it.putExtra(SELECTED_GAME_KEY, game)
            // Result code telling the caller that a game was picked
            setResult(1010, it)
        }
        finish()
    }

    override fun onFavoriteClick(game: Game) {
        viewModel.changeFavorite(game)
    }

    override fun b(newText: String?): Boolean {
        // Every text change starts a search, and null text is passed on as is.
        viewModel.search(newText)
        return false
    }

    override fun a(query: String?) = false

    companion object {
        private const val EXTRA_GAME_LIST = "game_list"
        private const val SELECTED_GAME_KEY = "selected_game"

        fun createIntent(context: Context, gameList: List<Game>): Intent {
            return Intent(context, SearchGameActivity::class.java).apply {
                // The list is copied into an ArrayList because this extra only accepts an
                // ArrayList.
                putParcelableArrayListExtra(EXTRA_GAME_LIST, ArrayList(gameList))
            }
        }

        /**
         * Expects the intent passed to setResult in onItemClick, which carries the selected game.
         */
        fun getSelectedGame(intent: Intent): Game {
            return intent.getParcelableExtra(SELECTED_GAME_KEY)
        }
    }
}
