/*
 * Shows a list of walkthrough games for the user to pick from, and reports the pick to the parent
 * fragment, or else the host activity, through PickUpGameListener. onAttach resolves that
 * listener. onViewCreated builds the adapter, starts loading and observes two view-model streams:
 * the game list fills the adapter, and status messages drive the spinner, the error view and a
 * snackbar. Adapter callbacks pick a game and send tracking events, or open the search and
 * favorite-edit screens. A search result comes back through launcher. A main-looper Handler keeps
 * retrying the tutorial popup until its target row exists, and onDestroy drops any pending retry.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SwipeListBinding
import app.snackbar.applyDefaultStyle
import app.util.dpToPx
import ui.ViewUtils
import swiperefresh.SwipeRefreshUtils
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameActivity
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search.SearchGameActivity
import walkthrough.SelectWalkthroughGame

@AndroidEntryPoint
class SelectWalkthroughGameFragment : HiltSelectWalkthroughGameFragment() {
    private lateinit var binding: SwipeListBinding
    private lateinit var listener: PickUpGameListener
    /**
     * Used only for delayed tutorial-popup retries. It is bound to the main looper so the retry
     * touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var tracking: Tracking

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not removal of the fragment.
     */
    private val viewModel: SelectWalkthroughGameViewModel by viewModels()
    private lateinit var gameListAdapter: GameListAdapter
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. Calling it later, for example in a click handler, throws.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultIntent = result.data
            // 1010: result code returned when a game was selected in the search screen
            if (result.resultCode == 1010 && resultIntent != null) {
                // A result without a selected game is ignored, so the listener only ever receives
                // a non-null Game.
                SearchGameActivity.IntentHelper.getSelectedGame(resultIntent)?.let { game ->
                    listener.onGamePicked(game)
                }
            }
        }

    interface PickUpGameListener {
        fun onGamePicked(game: Game)
    }

    /**
     * The listener must be resolved here, before onViewCreated, because every click path calls
     * listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment takes precedence. If one exists but does not implement the
            // interface, the cast throws and the activity is not tried.
            listener = parentFragment?.let {
                it as PickUpGameListener
            } ?: run {
                activity as PickUpGameListener
            }
        } catch (e: ClassCastException) {
            // The original exception is replaced by one that names the interface the host must
            // implement.
            throw ClassCastException("Should implement PickUpGameListener.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.select_walkthrough_game, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, so a queued showTutorialPopup
        // retry cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpRetryButton()
        // Runs on every view creation, including when the fragment returns from the back stack, so
        // the list is reloaded each time.
        viewModel.loadGameList()
        viewModel.selectWalkthroughGame
            .observe(this) { selectWalkthroughGame ->
                selectWalkthroughGame?.let {
                    gameListAdapter.showWalkthroughGames(it)
                    // The popup is requested only when there are games to point at and the stored
                    // tutorial status is still NEED_SHOW.
                    if (it.games.isNotEmpty() &&
                        AppConfig.RegisterFavoriteGameTutorialStatus.getStatus == AppConfig.RegisterFavoriteGameTutorialStatus.State.NEED_SHOW
                    ) {
                        showTutorialPopup()
                    }
                }
            }
        viewModel.message
            .observe(this) { message ->
                message?.let {
                    when (message) {
                        SelectWalkthroughGameViewModel.Message.LOADING -> {
                            // The swipe gesture is disabled in setUpRecyclerView, so the refresh
                            // indicator is only ever shown from here as a loading spinner.
                            binding.swipeRefreshLayout.isRefreshing = true
                        }
                        SelectWalkthroughGameViewModel.Message.LOAD_DATA_SUCCEED -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                            // On success the error view is hidden, so a later successful retry
                            // clears an earlier failure.
                            hideErrorView()
                        }
                        SelectWalkthroughGameViewModel.Message.LOAD_DATA_FAILED -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                            showErrorView()
                        }
                        SelectWalkthroughGameViewModel.Message.FAVORITE_IS_MAXED -> {
                            // Only a snackbar is shown; the adapter is refreshed separately by the
                            // list observer.
                            val snackbar = Snackbar
                                .make(
                                    binding.root,
                                    R.string.favorite_dialog_max_title,
                                    Snackbar.LENGTH_SHORT
                                )
                                .applyDefaultStyle(requireContext())
                            snackbar.show()
                        }
                    }
                }
            }
    }

    private fun showErrorView() {
        binding.errorView.run {
            // Visibility is checked first, so repeated failure messages cause no redundant show
            // calls.
            if (!ViewUtils.isVisible(this)) {
                ViewUtils.show(this)
            }
        }
    }

    private fun hideErrorView() {
        binding.errorView.run {
            if (ViewUtils.isVisible(this)) {
                ViewUtils.hide(this)
            }
        }
    }

    private fun setUpRetryButton() {
        binding.actionButton.setOnClickListener {
            // A retry goes through the same loadGameList path, so the LOADING, SUCCEED and FAILED
            // messages update the spinner and error view again.
            viewModel.loadGameList()
        }
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        gameListAdapter = GameListAdapter(
            tracking,
            object : GameListAdapter.OnItemClickListener {
                override fun onGameClicked(game: Game) {
                    listener.onGamePicked(game)
                    // The game id value is sent to tracking as a string, and only after the
                    // listener has been told of the pick.
                    tracking.event().trackWalkthroughListSelect("${game.id.value}")
                }

                override fun onGameFavoriteToggled(game: Game) {
                    viewModel.onGameItemFavoriteChange(game)
                }
            },
            object : GameListAdapter.OnHeaderItemClickListener {
                override fun onFavoriteHeaderClicked() {
                    // The current list is passed to the search screen only when the view model
                    // holds a value. Before the first load, the tap is tracked but nothing opens.
                    tracking.event().trackWalkthroughGameSearchTap()
                    (viewModel.selectWalkthroughGame.value as SelectWalkthroughGame?)
                        ?.games
                        ?.let { games ->
                            launcher.launch(
                                SearchGameActivity.IntentHelper.createIntent(requireContext(), games)
                            )
                        }
                }

                override fun onFavoriteItemClicked(game: Game) {
                    listener.onGamePicked(game)
                    tracking.event().trackWalkthroughFavouriteSelect("${game.id.value}")
                }

                override fun onNewGameItemClicked(game: Game) {
                    listener.onGamePicked(game)
                    tracking.event().trackWalkthroughNewSelect("${game.id.value}")
                }

                override fun onFavoriteEditClicked() {
                    tracking.event().trackWalkthroughFavouriteEditTap()
                    // Started without a result callback; changes made there reach this screen only
                    // through the view model.
                    startActivity(
                        EditFavoriteGameActivity.createSelectWalkthroughGameIntent(
                            requireContext()
                        )
                    )
                }

                override fun onRecentlyViewedItemClicked(game: Game) {
                    listener.onGamePicked(game)
                    // One tap sends both a generic list-select event and a recently-viewed event.
                    tracking.event().run {
                        trackWalkthroughListSelect("${game.id.value}")
                        trackWalkthroughRecentlyViewedTap()
                    }
                }
            })
        binding.recyclerView.adapter = gameListAdapter
        // Refreshing is driven only by the view model's messages; users cannot pull to refresh.
        binding.swipeRefreshLayout.isEnabled = false
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
    }

    /**
     * Looks for the view holder at adapter position 2. If that row is not yet laid out or is not a
     * GameViewHolder, it reposts itself every TUTORIAL_POPUP_RETRY_INTERVAL ms with no retry
     * limit, until the row appears or onDestroy clears the handler.
     */
    private fun showTutorialPopup() {
        requireContext().let { context ->
            // The tutorial points at the favorite button of the item at adapter position 2;
            // retry later while that item is not laid out yet.
            (binding.recyclerView.findViewHolderForAdapterPosition(2) as? GameListAdapter.GameViewHolder)
                ?.let {
                    val favoriteButton = it.binding.favoriteIcon
                    val popupHeight = context.dpToPx(48).toInt()
                    // The popup is 220 dp wide, 48 dp high and raised 4 dp. The transparent
                    // background together with isOutsideTouchable lets a tap outside dismiss it.
                    PopupWindow().apply {
                        width = (context.dpToPx(TUTORIAL_WIDTH)).toInt()
                        height = popupHeight
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        elevation = context.dpToPx(TUTORIAL_POPUP_ELEVATION)
                        isOutsideTouchable = true
                        isTouchable = true
                        val inflater = LayoutInflater.from(context)
                        val parent = binding.root as ViewGroup
                        contentView =
                            inflater.inflate(R.layout.register_favorite_game_tutorial, parent, false)
                        // Dismissal is the only place the tutorial is marked as shown, so until it
                        // is dismissed it can be requested again.
                        setOnDismissListener { viewModel.markTutorialShown() }
                        // Both offsets are Gravity.NO_GRAVITY, which is 0, so the popup sits
                        // directly below the favorite icon, aligned to its end edge.
                        showAsDropDown(
                            favoriteButton,
                            Gravity.NO_GRAVITY,
                            Gravity.NO_GRAVITY,
                            Gravity.END
                        )
                    }
                } ?: run {
                handler.postDelayed({ showTutorialPopup() }, TUTORIAL_POPUP_RETRY_INTERVAL)
            }
        }
    }

    companion object {
        /**
         * TUTORIAL_POPUP_ELEVATION and TUTORIAL_WIDTH are in dp and converted with dpToPx;
         * TUTORIAL_POPUP_RETRY_INTERVAL is in milliseconds.
         */
        private const val TUTORIAL_POPUP_ELEVATION = 4
        private const val TUTORIAL_WIDTH = 220
        private const val TUTORIAL_POPUP_RETRY_INTERVAL: Long = 1000
    }
}
