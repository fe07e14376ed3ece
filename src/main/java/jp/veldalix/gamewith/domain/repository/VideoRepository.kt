/*
 * Declares how videos are loaded: the category types for a game title, then pages of videos for
 * one title and category, with Firestore snapshots used for paging.
 */
package jp.veldalix.gamewith.domain.repository

import com.google.firebase.firestore.DocumentSnapshot

import io.reactivex.Single

import jp.veldalix.gamewith.domain.model.video.Video

interface VideoRepository {
    fun getCategoryTypes(gameTitle: Video.GameTitle): Single<List<Video.CategoryType>>
    /**
     * The snapshot parameter is nullable, so a first call can omit it, and each result returns a
     * snapshot that can be passed back in.
     */
    fun fetchVideoPage(
        gameTitle: Video.GameTitle,
        documentSnapshot: DocumentSnapshot?,
        offset: Long,
        categoryType: Video.CategoryType
    ): Single<Pair<List<Video>, DocumentSnapshot>>
    companion object Holder
}
