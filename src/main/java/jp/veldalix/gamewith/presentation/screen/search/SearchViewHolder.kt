/*
 * Base holder for the search list. recycle does nothing unless a subclass overrides it, as
 * ArticleViewHolder does.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun recycle() {
    }
}
