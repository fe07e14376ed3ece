package jp.veldalix.gamewith.infra.repository.video

import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.Single
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.domain.repository.VideoRepository
import jp.veldalix.gamewith.infra.datasource.network.video.VideoApi

/**
 * The categories start with All; a page holds up to offset videos after the snapshot's video, and
 * its snapshot is its last video (the given one when the page is empty), where the next page starts.
 */
class VideoRepositoryImpl @Inject constructor(private val api: VideoApi) : VideoRepository {
    override fun getCategoryTypes(gameTitle: Video.GameTitle): Single<List<Video.CategoryType>> =
        api.getCategories(gameTitle.value).map { names -> listOf(Video.CategoryType.All) + names.map { Video.CategoryType.Category(it) } }

    override fun fetchVideoPage(
        gameTitle: Video.GameTitle,
        documentSnapshot: DocumentSnapshot?,
        offset: Long,
        categoryType: Video.CategoryType
    ): Single<Pair<List<Video>, DocumentSnapshot>> {
        val category = (categoryType as? Video.CategoryType.Category)?.value
        return api.getVideos(gameTitle.value, category, documentSnapshot?.id, offset).map { entities ->
            val last = entities.lastOrNull()?.let { DocumentSnapshot(it.videoId) } ?: documentSnapshot ?: DocumentSnapshot("")
            Pair(entities.map { it.toVideo() }, last)
        }
    }
}
