/*
 * Drives a RecyclerView whose rows are a new-games header, then a category filter row, then one
 * card per game. setItems and updateGames rebuild allItems, and each change then goes through
 * filterItems. filterItems copies the matching rows into filteredItems and calls
 * notifyDataSetChanged; item count, view type and binding all read filteredItems. The filter row
 * passes the checked radio button's text as the category, and filteredCategory keeps that choice
 * so it is applied again when the games change. The header cards and the game rows are both filled
 * by bindGameRow, which sends card taps to the listener.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding
import app.databinding.RadioGroupBinding
import androidx.databinding.DataBindingUtil
import app.databinding.SingleLayoutBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import app.util.dpToPx

class WalkthroughGameOnboardingListAdapter(
    private val listener: OnItemClickListener,
    val tracking: Tracking,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row kind carries its view type, which getItemViewType returns and onCreateViewHolder
     * switches on.
     */
    private sealed class ListItem(
        val viewType: Int,
    ) {
        class NewGamesItem(val newGames: List<Game>) : ListItem(VIEW_TYPE_NEW_GAMES)

        class GameItem(val game: Game) : ListItem(VIEW_TYPE_GAME)

        class FilterItem : ListItem(VIEW_TYPE_FILTER)
    }

    /**
     * Sentinel category that shows every row. filterItems compares against it by exact string
     * equality, so a radio button whose text equals it turns filtering off.
     */
    private var filteredCategory = "すべて"
    private val allItems = mutableListOf<ListItem>()
    private val filteredItems = mutableListOf<ListItem>()

    fun setItems(
        list: List<Game>,
        newGames: List<Game>,
    ) {
        allItems.clear()
        // The header goes in first and the filter row second. Non-game rows always pass filtering,
        // so these two stay at positions 0 and 1.
        allItems.add(ListItem.NewGamesItem(newGames))
        allItems.add(ListItem.FilterItem())
        list.map { game ->
            allItems.add(ListItem.GameItem(game))
        }
        filterItems(filteredCategory)
    }

    fun updateGames(list: List<Game>) {
        // Keeps the header, with its earlier newGames list, and the filter row, and replaces only
        // the game rows, which are appended after them.
        allItems.removeAll { it is ListItem.GameItem }
        list.map { game -> ListItem.GameItem(game) }
            .let { gameItems ->
                allItems.addAll(gameItems)
            }
        filterItems(filteredCategory)
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun getItemViewType(position: Int) = filteredItems[position].viewType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The casts depend on onCreateViewHolder having built the matching holder for this
        // position's view type.
        when (val item = filteredItems[position]) {
            is ListItem.GameItem -> {
                (holder as GameViewHolder).bindGame(item.game)
            }

            is ListItem.FilterItem -> {
                (holder as FilterViewHolder).bindRadioGroup()
            }

            is ListItem.NewGamesItem -> {
                (holder as NewGamesViewHolder).bindNewGames(item.newGames)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_NEW_GAMES -> {
                val view =
                    inflater.inflate(R.layout.walkthrough_game_onboarding_item_new_games, parent, false)
                NewGamesViewHolder(view)
            }

            VIEW_TYPE_GAME -> {
                val view = inflater.inflate(R.layout.card, parent, false)
                GameViewHolder(view)
            }

            VIEW_TYPE_FILTER -> {
                val view =
                    inflater.inflate(R.layout.walkthrough_game_onboarding_item_game_filter, parent, false)
                FilterViewHolder(view)
            }

            else -> {
                // Not reached while view types come only from ListItem, which uses just the three
                // constants.
                throw IllegalArgumentException()
            }
        }
    }

    private inner class NewGamesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = SingleLayoutBinding.bind(view)
        private val layoutInflater = LayoutInflater.from(view.context)

        fun bindNewGames(newGames: List<Game>) {
            with(binding) {
                // Holders are reused, so the old cards are removed first; otherwise the cards
                // would pile up on every rebind.
                newGameList.removeAllViews()
                newGames.map { game ->
                    val cardBinding = CardBinding.inflate(layoutInflater, newGameList, false)
                    bindGameRow(cardBinding, game)
                    newGameList.addView(cardBinding.root)
                }
            }
        }
    }

    private inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = CardBinding.bind(view)

        fun bindGame(game: Game) {
            bindGameRow(binding, game)
        }
    }

    private fun bindGameRow(
        binding: CardBinding,
        game: Game,
    ) {
        with(binding) {
            gameIcon.loadRoundedImageRadius(game.coverImageUrl.toString(), root.context.dpToPx(4).toInt())
            gameName.setText(game.name.value)
            handledName.setText(game.handledName.value)
            favoriteIcon.hide()
            // Setting the listener again on each bind keeps a recycled card from reporting the
            // game it showed before.
            root.setOnClickListener {
                listener.onItemClick(game)
            }
        }
    }

    private inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws if the inflated view is not a data-binding layout, because bind then returns
         * null.
         */
        private val binding: RadioGroupBinding = DataBindingUtil.bind(view) ?: throw IllegalArgumentException()

        fun bindRadioGroup() {
            // The checked id is looked up to read the button's label. That text becomes the
            // category, so it has to equal a game's handledName value to match that game.
            binding.optionGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                val radioButton = radioGroup.findViewById<RadioButton>(checkedId)
                val category = radioButton.text.toString()
                filterItems(category)
                tracking.event().trackWalkthroughFilterTap(category)
            }
        }
    }

    /**
     * Example: category "RPG" keeps the header, the filter row and only the games whose
     * handledName is exactly "RPG"; the sentinel category keeps every row.
     */
    private fun filterItems(handledName: String) {
        filteredCategory = handledName
        filteredItems.clear()
        if (handledName == "すべて") {
            filteredItems.addAll(allItems)
        } else {
            val filteredItems =
                allItems.filter { item ->
                    when (item) {
                        is ListItem.GameItem -> {
                            val itemHandledName = item.game.handledName.value
                            itemHandledName == handledName
                        }
                        else -> true
                    }
                }
            this.filteredItems.addAll(filteredItems)
        }
        // Uses a full refresh because the visible positions change in ways that depend on the
        // category.
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(game: Game)
    }

    companion object {
        private const val VIEW_TYPE_NEW_GAMES = 0
        private const val VIEW_TYPE_GAME = 1
        private const val VIEW_TYPE_FILTER = 2
    }
}
