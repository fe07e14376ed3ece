/*
 * Holds the ordered tabs and a default; defaultIndex picks the first tab whose type matches the
 * default's, else 0.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 検索対象のリスト。
 * @property list [SearchTarget]のリスト
 * @property defaultTarget 初期表示する対象
 */
@Parcelize
data class SearchTargets(
    val list: List<SearchTarget>,
    val defaultTarget: SearchTarget
) : Parcelable {
    /**
     * 初期表示する対象のインデックスを取得する。
     */
    val defaultIndex: Int
        get() = list.indexOfFirst { it.type == defaultTarget.type }.takeIf { it >= 0 } ?: 0

    /**
     * An out-of-range index gives null instead of throwing.
     */
    fun getTarget(i: Int): SearchTarget? = list.getOrNull(i)
}
