/*
 * Shows a list of games in a RecyclerView made of three kinds of row: an optional header with
 * favourite, recently viewed and new games, a radio-button filter row, and one card per game.
 * showGames or showWalkthroughGames rebuild the full row list in items, then applyFilter copies
 * the matching rows into filteredItems, which every adapter callback reads. The filter row calls
 * applyFilter again whenever a button is checked. The last condition is kept in filterCondition,
 * so a later data refresh keeps the chosen filter. Clicks on game cards and favourite icons go to
 * listener, and clicks on header parts go to the optional headerItemClickListener.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding
import app.databinding.DetailBinding2
import app.databinding.ImageTextBinding
import app.databinding.RadioGroupBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import ui.ViewUtils
import jp.veldalix.gamewith.internal.extensions.android.view.show
import app.util.dpToPx
import walkthrough.SelectWalkthroughGame

class GameListAdapter(val tracking: Tracking, val listener: OnItemClickListener, val headerItemClickListener: OnHeaderItemClickListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object;

    /**
     * The viewType numbers must match the cases in onCreateViewHolder: 0 is the filter row
     * (SeparatorItem), 1 is a game card and 2 is the header, so changing one side means changing
     * the other.
     */
    sealed class GameListItem(val viewType: Int) {
        class GameItem(val game: Game) : GameListItem(1)
        class HeaderItem(val header: SelectWalkthroughGame.Header2) : GameListItem(2)
        class SeparatorItem : GameListItem(0)
    }

    interface OnItemClickListener {
        fun onGameClicked(game: Game)
        fun onGameFavoriteToggled(game: Game)
    }

    interface OnHeaderItemClickListener {
        fun onFavoriteHeaderClicked()
        fun onFavoriteItemClicked(game: Game)
        fun onFavoriteEditClicked()
        fun onNewGameItemClicked(game: Game)
        fun onRecentlyViewedItemClicked(game: Game)
    }

    /**
     * items holds every row before filtering, and filteredItems holds the rows the adapter
     * actually shows, so positions always refer to filteredItems.
     */
    private val items = mutableListOf<GameListItem>()
    private val filteredItems = mutableListOf<GameListItem>()
    /**
     * The value "すべて" means no filtering, and any other value is compared with the text of a radio
     * button.
     */
    private var filterCondition = "すべて"

    /**
     * お気に入り状態に応じたアイコンの色を返します。
     */
    private fun toColor(context: Context, status: Game.FavoriteStatus): Int {
        // The when is exhaustive over FavoriteStatus, so ON gives red and OFF gives light grey.
        val color = when (status) {
            Game.FavoriteStatus.ON -> R.color.red
            Game.FavoriteStatus.OFF -> R.color.background_lightgrey
        }
        return ContextCompat.getColor(context, color)
    }

    override fun getItemViewType(position: Int): Int = filteredItems[position].viewType

    override fun getItemCount(): Int = filteredItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameViewHolder -> {
                // A GameViewHolder is only created for viewType 1, and only GameItem carries that
                // type, so this cast matches the row.
                val item = filteredItems[position] as GameListItem.GameItem
                holder.bind(item.game)
            }
            is HeaderViewHolder -> {
                // If the row at this position is not a header, binding is skipped and the holder
                // keeps its old content.
                val item = filteredItems[position] as? GameListItem.HeaderItem ?: return
                holder.bindHeader(item.header)
            }
            is FilterViewHolder -> return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // SeparatorItem rows inflate the radio group, so the "separator" is the filter row.
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.radio_group, parent, false)
                FilterViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card, parent, false)
                GameViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.detail2, parent, false)
                HeaderViewHolder(view)
            }
            else -> throw IllegalArgumentException("view type is invalid.")
        }

    /**
     * With no header, the list is the filter row followed by one card per game.
     */
    fun showGames(games: List<Game>) {
        val gameItems = games.map { GameListItem.GameItem(it) }

        items.clear()
        items.add(GameListItem.SeparatorItem())
        items.addAll(gameItems)
        // The stored condition is applied again so new data respects the selected button, and
        // applyFilter also triggers the redraw.
        applyFilter(filterCondition)
    }

    fun showWalkthroughGames(selectWalkthroughGame: SelectWalkthroughGame) {
        val gameItems = selectWalkthroughGame.games.map { GameListItem.GameItem(it) }

        items.clear()
        // The header is placed first, so the order is header, filter row, then the games.
        items.add(GameListItem.HeaderItem(selectWalkthroughGame.header))
        items.add(GameListItem.SeparatorItem())
        items.addAll(gameItems)
        applyFilter(filterCondition)
    }

    /**
     * 受け取った条件に従って、リストをフィルタリングします。
     * @param filterCondition フィルタリングする条件です。
     */
    fun applyFilter(filterCondition: String) {
        this.filterCondition = filterCondition
        filteredItems.clear()
        // With the show-all value, every row is copied unchanged.
        if (filterCondition == "すべて") {
            filteredItems.addAll(items)
        } else {
            // Header and filter rows are always kept, and games are kept only on an exact
            // handledName match. For example, with condition "X", the rows [Header, Separator,
            // Game(X), Game(Y)] become [Header, Separator, Game(X)].
            val filteredList = items.filter { if (it is GameListItem.GameItem) it.game.handledName.value == filterCondition else true }
            filteredItems.addAll(filteredList)
        }
        // The whole list is refreshed because filtering can shift the position of every row.
        notifyDataSetChanged()
    }

    /**
     * 通常の表示アイテムです。
     */
    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: CardBinding = CardBinding.bind(itemView)
        /**
         * The corner radius for rounded icons is 4dp, converted to pixels once per holder.
         */
        private val iconSize = itemView.context.dpToPx(4).toInt()

        fun bind(game: Game) {
            val context = itemView.context

            binding.gameIcon.apply {
                loadRoundedImageRadius(game.coverImageUrl.toString(), iconSize)
            }
            binding.gameName.text = game.name.value
            binding.handledName.text = game.handledName.value
            binding.favoriteIcon.apply {
                setColorFilter(toColor(context, game.favoriteStatus))
                setOnClickListener { listener.onGameFavoriteToggled(game) }
            }
            // Holders are recycled, so the click listeners are set again on each bind to point at
            // the current game.
            itemView.setOnClickListener { listener.onGameClicked(game) }
        }
    }

    /**
     * ヘッダーのアイテムです。
     * お気に入りのゲームと最近見たゲームの一覧があります。
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: DetailBinding2 = DetailBinding2.bind(itemView)
        private val context: Context = itemView.context
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * One grid adapter is created per header holder and reused across binds, with its contents
         * replaced through setGames.
         */
        private val gridAdapter = GameGridAdapter()
        private val iconSize = context.dpToPx(4).toInt()

        /**
         * The grid adapter is an inner class so it can use the header's inflater and iconSize and
         * the outer headerItemClickListener.
         */
        private inner class GameGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            private val games = mutableListOf<Game>()

            fun setGames(games: List<Game>) {
                this.games.clear()
                this.games.addAll(games)
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = inflater.inflate(R.layout.center_text_with_icon, parent, false)
                return GridItemViewHolder(view)
            }

            override fun getItemCount(): Int = games.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as GridItemViewHolder).bind(games[position])
            }

            private inner class GridItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                private val binding: ImageTextBinding = ImageTextBinding.from(view)
                fun bind(game: Game) {
                    binding.icon.loadRoundedImageRadius(game.coverImageUrl.toString(), iconSize)
                    binding.label.text = game.name.value
                    // If no header listener was given, tapping a favourite does nothing.
                    binding.root.setOnClickListener { headerItemClickListener?.onFavoriteItemClicked(game) }
                }
            }
        }

        init {
            with(binding.favoriteGameList) {
                // Favourite games are laid out in two columns.
                layoutManager = GridLayoutManager(this@HeaderViewHolder.context, 2)
                adapter = gridAdapter
            }
        }

        fun bindHeader(header: SelectWalkthroughGame.Header2) {
            binding.footerPanel.setOnClickListener { headerItemClickListener?.onFavoriteHeaderClicked() }
            binding.favoriteEdit.setOnClickListener { headerItemClickListener?.onFavoriteEditClicked() }

            // When there are no favourites, the empty view is shown and the grid is hidden, and
            // the edit button is made invisible, so it still keeps its space in the layout.
            if (header.favoriteGames.isEmpty()) {
                ViewUtils.show(binding.favoriteEmptyView)
                ViewUtils.hide(binding.favoriteGameList)
                ViewUtils.invisible(binding.favoriteEdit)
            } else {
                ViewUtils.hide(binding.favoriteEmptyView)
                ViewUtils.show(binding.favoriteGameList)
                ViewUtils.show(binding.favoriteEdit)
                // The grid is only refilled when the list is not empty; otherwise the old items
                // stay in the adapter but are hidden.
                gridAdapter.setGames(header.favoriteGames)
            }

            if (header.recentlyViewedGames.isEmpty()) {
                ViewUtils.invisible(binding.recentlyViewedGameList)
                ViewUtils.show(binding.recentlyViewedGameEmpty)
            } else {
                ViewUtils.show(binding.recentlyViewedGameList)
                ViewUtils.invisible(binding.recentlyViewedGameEmpty)
                // Old children are removed first so that binding again does not duplicate the
                // cards.
                binding.recentlyViewedGameList.removeAllViews()
                header.recentlyViewedGames.forEach { game ->
                    val view = createGameView(game)
                    view.setOnClickListener { headerItemClickListener?.onRecentlyViewedItemClicked(game) }
                    binding.recentlyViewedGameList.addView(view)
                }
            }
            // New games are rebuilt on every bind and have no empty state, so an empty list leaves
            // the panel blank.
            binding.leftPanel.removeAllViews()
            header.newGames.forEach { game ->
                val view = createGameView(game)
                view.setOnClickListener { headerItemClickListener?.onNewGameItemClicked(game) }
                binding.leftPanel.addView(view)
            }
        }

        private fun createGameView(game: Game): View {
            // The inflated view takes its layout params from recentlyViewedGameList but is not
            // attached to it. The caller adds it to its own container, which is leftPanel for new
            // games.
            val childBinding: CardBinding = CardBinding.inflate(inflater, binding.recentlyViewedGameList, false)
            childBinding.gameIcon.apply {
                loadRoundedImageRadius(game.coverImageUrl.toString(), iconSize)
            }
            childBinding.gameName.text = game.name.value
            childBinding.handledName.text = game.handledName.value
            childBinding.favoriteIcon.apply {
                setColorFilter(toColor(context, game.favoriteStatus))
                // The favourite toggle inside header cards goes to listener, not to the header
                // listener.
                setOnClickListener { listener.onGameFavoriteToggled(game) }
            }
            return childBinding.root
        }
    }

    /**
     * フィルターのアイテムです。選択されたボタンの文字列で絞り込みます。
     */
    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * DataBindingUtil.bind returns null when the view is not a data-binding layout, and the
         * holder throws in that case.
         */
        private val binding: RadioGroupBinding = DataBindingUtil.bind(itemView) ?: throw IllegalArgumentException()

        init {
            with(binding) {
                // The listener is set once per holder. It calls the outer applyFilter, which
                // redraws every row, and then records the chosen label.
                optionGroup.setOnCheckedChangeListener { radioGroup, id ->
                    val filterCondition = radioGroup.findViewById<RadioButton>(id).text.toString()
                    applyFilter(filterCondition)
                    tracking.event().trackWalkthroughFilterTap(filterCondition)
                }
            }
        }
    }
}
