/*
 * Search row of kind 0 carrying the list of past search strings.
 */
package jp.veldalix.gamewith.presentation.screen.search

class SearchHistoryItem(val searchHistory: List<String>) : SearchRow(0)
