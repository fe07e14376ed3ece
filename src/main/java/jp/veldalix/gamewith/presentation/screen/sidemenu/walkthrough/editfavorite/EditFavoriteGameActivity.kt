/*
 * Lists the user's favorite games so each can be removed or have its announcement toggled, passing
 * every row tap to EditFavoriteGameViewModel and redrawing from its LiveData. The launch intent
 * records which of two entry points opened the screen, and that choice sets the toolbar icon and
 * whether rows show a delete button. Observers are attached before the view model starts. After
 * that, list updates refresh the empty text and the adapter, and messages produce toasts, closing
 * the screen on a load failure or showing an undo snackbar after a delete.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.tracking.Tracking
import app.databinding.AppBarListBinding
import app.snackbar.applyDefaultStyle
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show

@AndroidEntryPoint
class EditFavoriteGameActivity : HiltEditFavoriteGameActivity(), EditFavoriteGameAdapter.OnItemClickListener {

    /**
     * These factory intents are the entry points to this screen; each stores a LaunchFrom under
     * LAUNCH_FROM, which launchFrom reads back.
     */
    companion object {
        private const val LAUNCH_FROM = "launch_from"

        fun createSelectWalkthroughGameIntent(context: Context): Intent =
            Intent(context, EditFavoriteGameActivity::class.java)
                .also { it.putExtra(LAUNCH_FROM, LaunchFrom.SelectWalkthroughGame) }

        fun createWalkthroughAnnouncementIntent(context: Context): Intent =
            Intent(context, EditFavoriteGameActivity::class.java)
                .also { it.putExtra(LAUNCH_FROM, LaunchFrom.WalkthroughAnnouncement) }
    }

    /**
     * This is passed as a Serializable extra, which every Kotlin enum constant is, so the lazy
     * getter can cast it back.
     */
    enum class LaunchFrom {
        SelectWalkthroughGame,
        WalkthroughAnnouncement,
    }

    private val viewModel by viewModels<EditFavoriteGameViewModel>()

    @Inject
    lateinit var tracking: Tracking

    /**
     * Lazy, so the intent is first read in setupToolbar during onCreate; an intent built without
     * the LAUNCH_FROM extra makes this cast throw there.
     */
    private val launchFrom by lazy {
        intent.getSerializableExtra(LAUNCH_FROM) as LaunchFrom
    }
    /**
     * Both lateinit fields are assigned in onCreate (adapter inside setupRecyclerView) before any
     * observer can run.
     */
    private lateinit var binding: AppBarListBinding
    private lateinit var adapter: EditFavoriteGameAdapter

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Only the announcement entry point swaps the navigation icon; tapping it still goes back
        // like the default up arrow.
        if (launchFrom == LaunchFrom.WalkthroughAnnouncement) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_24px_toolbar_info)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EditFavoriteGameActivity)
            // Delete buttons appear only for the SelectWalkthroughGame entry; from the
            // announcement entry, only the alarm icon in each row reacts.
            val showDeleteButton = launchFrom == LaunchFrom.SelectWalkthroughGame
            // The qualified name assigns the activity's own adapter field, not RecyclerView's
            // adapter property in scope inside apply, so the observers can submit lists to it
            // later.
            this@EditFavoriteGameActivity.adapter = EditFavoriteGameAdapter(this@EditFavoriteGameActivity, showDeleteButton)
            setAdapter(this@EditFavoriteGameActivity.adapter)
        }
    }

    override fun onDeleteClicked(game: Game) {
        viewModel.onItemDeleteClicked(game)
    }

    override fun onAnnouncementClicked(game: Game) {
        viewModel.onItemAnnouncementStatusChange(game)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.edit_favorite_game)
        setupToolbar()
        setupRecyclerView()

        // Observers are attached before viewModel.onCreate() so the first list and any failure message reach
        // this screen.
        viewModel.games.observe(this) { games ->
            if (games != null) {
                updateEmptyView(games.isEmpty())
                adapter.submitList(games)
            }
        }
        viewModel.messages.observe(this) { message ->
            if (message != null) when (message) {
                // A failed load leaves nothing to edit, so the screen closes right after the
                // toast.
                EditFavoriteGameViewModel.Message.LOAD_FAILED -> {
                    showToast(R.string.message_error_failed_to_load_favorite_games)
                    finish()
                }
                EditFavoriteGameViewModel.Message.DELETE_FAILED -> {
                    showToast(R.string.message_error_failed_to_delete_game)
                }
                EditFavoriteGameViewModel.Message.RECOVER_FAILED -> {
                    showToast(R.string.message_error_failed_to_recover_game)
                }
                // Only a successful delete offers undo; the other failures just toast and keep the
                // screen open.
                EditFavoriteGameViewModel.Message.DELETE_SUCCEED -> showUndoSnackbar()
            }
        }

        viewModel.onCreate()
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so the screen view is recorded each time it returns to the
        // foreground, not only on creation.
        tracking.screenTracking.trackEditFavoriteGameScreen(this)
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyText.show()
        } else {
            binding.emptyText.hide()
        }
    }

    /**
     * The snackbar action sends undo to the view model through onItemRedoClicked, and the snackbar
     * lasts only LENGTH_SHORT.
     */
    private fun showUndoSnackbar() {
        val snackbar = Snackbar
            .make(binding.root, R.string.message_favorite_game_deleted, Snackbar.LENGTH_SHORT)
            .setAction(R.string.snackbar_undo) { viewModel.onItemRedoClicked() }
            .applyDefaultStyle(this@EditFavoriteGameActivity)
        snackbar.show()
    }

    private fun showToast(@StringRes resId: Int) {
        // The application context keeps the toast independent of this activity, which the
        // LOAD_FAILED branch finishes right after showing it.
        Toast.makeText(this@EditFavoriteGameActivity.applicationContext, resId, Toast.LENGTH_SHORT)
            .show()
    }
}
