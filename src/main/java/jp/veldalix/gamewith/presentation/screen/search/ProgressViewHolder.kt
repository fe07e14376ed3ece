/*
 * Holds the loading-bar row. It binds no data, so create only inflates the progress layout and
 * wraps its binding.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.databinding.LoadingBarBinding

import jp.veldalix.gamewith.R

/**
 * 読み込み中の状態を表示するViewHolder
 */
class ProgressViewHolder(binding: LoadingBarBinding) : SearchViewHolder(binding.root) {
    companion object {
        /**
         * Inflated without attaching, leaving RecyclerView to add the view.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): ProgressViewHolder {
            val binding: LoadingBarBinding = DataBindingUtil
                .inflate(inflater, R.layout.search_article_list_item_progress, parent, false)
            return ProgressViewHolder(binding)
        }
    }
}
