/*
 * Search row of kind 1 holding one article's display fields. Description and timestamp may be
 * absent.
 */
package jp.veldalix.gamewith.presentation.screen.search

import jp.veldalix.gamewith.domain.model.Timestamp

class SearchResultArticle(
    val title: String,
    val description: String?,
    val timestamp: Timestamp?,
    val thumbnail: String,
    val url: String
) : SearchRow(1)
