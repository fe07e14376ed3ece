/*
 * Names the two ways a video list load can start: refresh or load more.
 */
package jp.veldalix.gamewith.presentation.screen.video.list

enum class LoadType {
    REFRESH, LOAD_MORE;

    fun isRefresh() =
        this == REFRESH

    fun isLoadMore() =
        this == LOAD_MORE
}
