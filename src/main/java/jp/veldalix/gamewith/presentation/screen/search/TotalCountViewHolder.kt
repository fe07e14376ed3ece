/*
 * Shows the total-result row, turning a TotalCountItem's count into text through a format string
 * resource.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.databinding.TextOnlyBinding

import jp.veldalix.gamewith.R

/**
 * 記事検索一覧画面での合計件数表示
 */
class TotalCountViewHolder(private val binding: TextOnlyBinding) : SearchViewHolder(binding.root) {
    /**
     * The count fills the format's placeholder, and a rebind replaces the text for the new item.
     */
    fun bind(item: TotalCountItem) {
        binding.textView.text = String.format(
            binding.root.resources.getString(R.string.search_article_list_total_count_format),
            item.count
        )
    }

    companion object {
        /**
         * Inflates the total-count layout unattached, for RecyclerView to add.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): TotalCountViewHolder {
            val binding: TextOnlyBinding = DataBindingUtil.inflate(
                inflater, R.layout.search_article_list_item_total_count, parent, false
            )

            return TotalCountViewHolder(binding)
        }
    }
}
