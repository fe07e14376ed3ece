package app.ui.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll brings the end of the list within a few rows,
 * and reports the page as finished once the list has grown. A shrunk list (a refresh) starts the
 * count again from the first page.
 */
abstract class InfiniteScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    private var loading = true
    private var currentPage = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        if (totalItemCount < previousTotal) {
            currentPage = 1
            previousTotal = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
            onLoadFinished(currentPage)
        }
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    abstract fun onLoadMore(page: Int)

    abstract fun onLoadFinished(page: Int)

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
