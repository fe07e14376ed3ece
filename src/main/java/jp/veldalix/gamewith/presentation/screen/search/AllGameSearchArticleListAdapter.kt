/*
 * Extends the search article list so it can show an optional header row of games above the
 * results. setGames stores the games and resubmits the current list with any old header swapped
 * for a new one, and addHeaderItems adds the same header when the list is built. The view type 4
 * set by HeaderItem is matched in onCreateViewHolder, which creates a GameRowViewHolder for it.
 * bindItemViewHolder then fills that holder with one inflated child row per game. Clicks on the
 * label and on each game go to the extra callbacks of AllGameOnItemClickListener.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTitleBinding
import app.databinding.SimpleTextBinding
import app.image.loadRoundedImageRadius
import app.util.dpToPx
import jp.veldalix.gamewith.domain.model.game.Game

/**
 * すべてのゲーム表示付きの検索結果一覧RecyclerViewの[RecyclerView.Adapter]
 *
 * @property onClickListener 項目のクリックリスナー
 */
class AllGameSearchArticleListAdapter(
    context: Context,
    searchType: ThumbnailType,
    private val onClickListener: AllGameOnItemClickListener
) : SearchArticleListAdapter(context, searchType, onClickListener) {
    /** 表示中のゲーム情報一覧 */
    private var games: List<Game> = listOf()

    /** ゲーム情報がある場合は[itemList]にヘッダー項目を追加する */
    override fun addHeaderItems(itemList: MutableList<SearchArticleListItem>) {
        // With no games no header is added, so the list starts directly with articles.
        if (games.isNotEmpty()) {
            itemList.add(HeaderItem(games))
        }
    }

    /** バインド先の[vh]にデータのインデックス[position]のデータをセットする */
    override fun bindItemViewHolder(vh: SearchViewHolder, position: Int) {
        // The cast holds because GameRowViewHolder is only created for view type 4, which only
        // HeaderItem reports.
        if (vh is GameRowViewHolder) {
            val headerItem = getItem(position) as HeaderItem
            vh.bindHeader(headerItem)
        } else {
            super.bindItemViewHolder(vh, position)
        }
    }

    /** [RecyclerView.ViewHolder]を作成する */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        // This 4 matches HeaderItem.viewType.
        return if (viewType == 4) {
            GameRowViewHolder.create(inflater, parent, onClickListener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * ゲーム情報をセットする
     *
     * @param games セットするゲーム情報
     */
    fun setGames(games: List<Game>) {
        // The games are kept so that later calls to addHeaderItems also produce the header.
        this.games = games

        // 再セット
        val newResult = mutableListOf<SearchArticleListItem>()
        // For a current list [old header, A, B] and games [g1], the result is [header(g1), A, B];
        // with empty games it is [A, B].
        if (this.games.isNotEmpty()) {
            newResult.add(HeaderItem(this.games))
        }
        if (currentList.isNotEmpty()) {
            // Only the first element is checked, because setGames only ever puts the header first.
            if (currentList.first() is HeaderItem) {
                newResult.addAll(currentList.subList(1, currentList.size))
            } else {
                newResult.addAll(currentList)
            }
        }
        submitList(newResult)
    }

    /** ゲーム一覧のヘッダーを表す[SearchArticleListItem] */
    class HeaderItem(val games: List<Game>) : SearchArticleListItem {
        override val viewType: Int = 4
        override val itemId: Long = hashCode().toLong()
        /**
         * Any two headers count as the same item, and they differ in content only when their game
         * lists are unequal.
         */
        override fun isSameItem(other: SearchArticleListItem): Boolean = other is HeaderItem
        override fun isSameContent(other: SearchArticleListItem): Boolean = other is HeaderItem && other.games == games
    }

    /**
     * 記事一覧の項目のクリックリスナークラス
     * 既存のクリックリスナークラスを拡張する
     */
    interface AllGameOnItemClickListener : SearchArticleListAdapter.OnItemClickListener {
        /** ゲーム一覧ヘッダーのクリック */
        fun onHeaderClick()

        /**
         * 指定したゲームをクリックした
         *
         * @param game クリックされたゲーム
         */
        fun onGameClick(game: Game)
    }

    /** ゲーム一覧の項目の[SearchViewHolder] */
    class GameRowViewHolder(
        private val inflater: LayoutInflater,
        private val binding: SimpleTextBinding,
        private val onClickListener: AllGameOnItemClickListener
    ) : SearchViewHolder(binding.root) {
        /** 4dpをピクセルに変換した値 */
        private val iconSize = itemView.context.dpToPx(4).toInt()

        companion object {
            /**
             * インスタンスを作成する
             *
             * @param inflater バインディング作成に使う[LayoutInflater]
             * @param parent バインディングに指定する親クラス
             * @param onClickListener ゲーム一覧をクリックした時の処理
             */
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                onClickListener: AllGameOnItemClickListener
            ): GameRowViewHolder {
                // The binding is not attached here (attachToRoot is false), because the
                // RecyclerView attaches the item view itself.
                val binding: SimpleTextBinding = SimpleTextBinding.inflate(inflater, parent, false)
                return GameRowViewHolder(inflater, binding, onClickListener)
            }
        }

        /**
         * ヘッダ項目をバインドする
         * @param headerItem バインド対象データ
         */
        fun bindHeader(headerItem: HeaderItem) {
            binding.labelView.setOnClickListener { onClickListener.onHeaderClick() }
            // Recycled holders still hold rows from their last binding, so removing them first
            // avoids duplicated game rows.
            binding.gameLayout.removeAllViews()

            for (game in headerItem.games) {
                val childBinding = ItemTitleBinding.inflate(inflater, binding.gameLayout, false)
                // iconSize (4dp in pixels) is passed as the corner radius for the rounded cover
                // image.
                childBinding.gameIcon.loadRoundedImageRadius(game.coverImageUrl.toString(), iconSize)
                childBinding.title.text = game.name.value
                childBinding.subtitle.text = game.handledName.value
                // Each listener captures its own loop game, so a click reports the game of that
                // row.
                childBinding.root.setOnClickListener { onClickListener.onGameClick(game) }

                binding.gameLayout.addView(childBinding.root)
            }
        }
    }
}
