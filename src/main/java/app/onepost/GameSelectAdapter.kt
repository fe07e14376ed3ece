/*
 * Lists a user's game profiles in a dropdown-style ArrayAdapter, showing an icon and short name
 * for each and marking the row whose game id equals a search id. Two separate pieces of selection
 * state are kept: selectedPosition, which backs selectedGame, and searchGameId, which alone
 * decides which row shows the marker. The caller sets both, and neither setter calls
 * notifyDataSetChanged, so visible rows change only when the list next redraws.
 */
package app.onepost

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.image.loadImageWithPlaceholder
import ui.ViewUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity

/*
 * Description: 一言投稿部分　ゲーム選択アダプター
 */
class GameSelectAdapter : ArrayAdapter<GameProfileEntity> {

    private val inflater: LayoutInflater
    /**
     * Starts at 0, so selectedGame returns the first item until setSelectedPosition is called.
     */
    private var selectedPosition = 0
    /**
     * Empty until set, so only a row whose game id is also empty can show the marker.
     */
    private var searchGameId = ""

    constructor(context: Context, resource: Int, objects: List<GameProfileEntity>)
        : super(context, resource, objects) {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Reads the item at selectedPosition; if the adapter has no item there, the getItem lookup or
     * requireNotNull fails rather than returning a default game.
     */
    val selectedGame: GameEntity
        get() = requireNotNull(getItem(selectedPosition)).game

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun setSearchGameId(search_game_id: String) {
        this.searchGameId = search_game_id
    }

    /**
     * Inflates a row layout only when no recycled view is supplied, and fills the icon, the name
     * label and the selected marker from the profile at this position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        var convertView = convertView

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_one_post_game_select_list, null)
            viewHolder = ViewHolder(convertView)
        } else {
            viewHolder = ViewHolder(convertView)
        }

        val profile = requireNotNull(getItem(position))
        val game = profile.game

        val iconUrl = game.icon_url
        // Shows a placeholder drawable until the icon loads; DiskCacheStrategy.DATA tells Glide to
        // keep the downloaded source data on disk.
        viewHolder.gameIconImageView.loadImageWithPlaceholder(
            iconUrl,
            R.drawable.placeholder_game_icon_xxhdpi,
            DiskCacheStrategy.DATA
        )
        // An entry with an empty short_name is labeled with the string resource
        // game_name_all_labels instead of a blank name.
        viewHolder.gameNameTextView.text =
            if (game.short_name.isEmpty())
                getContext().getString(R.string.game_name_all_labels)
            else
                game.short_name

        // The marker follows searchGameId only, so calling setSelectedPosition never moves it. For
        // example, with searchGameId "12", only the row whose game id is "12" shows the icon and
        // activates its text.
        val isSelected = searchGameId == game.id
        ViewUtils.setVisible(viewHolder.selectedImageView, isSelected)
        viewHolder.selectedTextView.isActivated = isSelected

        return convertView
    }

    /**
     * Resolves the icon, the name label, the marker icon and the marker text view from an inflated
     * row.
     */
    private class ViewHolder(parent: View) {
        var gameIconImageView: ImageView = parent.findViewById(R.id.game_icon)
        var gameNameTextView: TextView = parent.findViewById(R.id.game_name_text_view)
        var selectedImageView: View = parent.findViewById(R.id.select_icon)
        var selectedTextView: View = parent.findViewById(R.id.game_select_list_selected_text)
    }
}
