/*
 * Lets the user remove favorite games: it injects its view model, sets up the toolbar and list,
 * observes the game list and messages, then asks the view model to load. Each delete button
 * reaches removeFavoriteGame through onItemClick, and a successful delete shows a snackbar whose
 * undo action calls restoreFavoriteGame. A failed load shows a toast and closes the screen, while
 * other failures only show a toast.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite

import android.os.Bundle
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityEditFavoriteGameBinding
import jp.veldalix.gamewith.domain.model.game.Game
import app.snackbar.applyDefaultStyle
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity

class EditFavoriteGameActivity : BaseActivity(), EditFavoriteGameAdapter.OnItemClickListener {


    private lateinit var binding: ActivityEditFavoriteGameBinding
    private lateinit var adapter: EditFavoriteGameAdapter

    @Inject
    lateinit var viewModel: EditFavoriteGameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModel is set before anything below uses it.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_favorite_game)

        setupToolbar()
        setupRecyclerView()

        // Null values are ignored; an empty list shows the empty text and is still passed to the
        // adapter.
        viewModel.games.observe(this, Observer { games ->
            if (games != null) {
                setEmptyTextVisibility(games.isEmpty())
                adapter.submitList(games)
            }
        })

        // LOAD_FAILED is the only message that ends the activity, and DELETE_SUCCEED offers undo
        // instead of a toast.
        viewModel.message.observe(this, Observer { message ->
            if (message != null) {
                when (message) {
                    EditFavoriteGameViewModel.Message.LOAD_FAILED -> {
                        showToast(R.string.toast_load_favorite_game_failed)
                        finish()
                    }
                    EditFavoriteGameViewModel.Message.DELETE_FAILED -> showToast(R.string.toast_remove_favorite_game_failed)
                    EditFavoriteGameViewModel.Message.RECOVER_FAILED -> showToast(R.string.toast_recover_favorite_game_failed)
                    EditFavoriteGameViewModel.Message.DELETE_SUCCEED -> showUndoSnackbar()
                }
            }
        })

        // Called only after both observers are registered.
        viewModel.loadFavoriteGames()
    }

    private fun setupToolbar() {
        binding.toolbar.let { toolbar ->
            setSupportActionBar(toolbar)

            supportActionBar.let { actionBar ->
                actionBar?.b(true)
                actionBar?.c(true)
            }

            // The navigation icon behaves like the back button.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.let { rv ->
            rv.setHasFixedSize(true)
            rv.setLayoutManager(LinearLayoutManager(this))

            // The activity is the adapter's click listener, so delete taps come back to
            // onItemClick.
            adapter = EditFavoriteGameAdapter(this)
            rv.setAdapter(adapter)
        }
    }

    private fun setEmptyTextVisibility(visible: Boolean) {
        if (visible) {
            binding.emptyText.show()
        } else {
            binding.emptyText.hide()
        }
    }

    private fun showToast(@StringRes messageId: Int) {
        Toast.makeText(applicationContext, messageId, Toast.LENGTH_SHORT).show()
    }

    private fun showUndoSnackbar() {
        // The undo action passes no game to restoreFavoriteGame.
        Snackbar.make(binding.root, R.string.snackbar_favorite_game_removed, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_undo) { viewModel.restoreFavoriteGame() }
                .applyDefaultStyle(this)
                .f()
    }

    override fun onItemClick(game: Game) {
        // Removal starts at once with no confirmation; undo is offered only afterwards, through
        // the snackbar shown on DELETE_SUCCEED.
        viewModel.removeFavoriteGame(game)
    }
}
