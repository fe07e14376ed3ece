package search

/**
 * One row of the search_history table: a query the user searched for.
 */
data class SearchHistoryEntity(val queryText: String)
