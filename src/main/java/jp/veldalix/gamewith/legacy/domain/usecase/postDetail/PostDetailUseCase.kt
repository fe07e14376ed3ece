package jp.veldalix.gamewith.legacy.domain.usecase.postDetail

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity
import io.reactivex.Single

/**
 * Fetches and mutations emit untyped Single results; clearPostDetailCache is the only synchronous
 * call.
 */
interface PostDetailUseCase {
  fun fetchPostDetail(url: String): Single<*>
  fun clearPostDetailCache(url: String)
  fun postComment(id: String, text: String, pid: String): Single<*>
  fun reportPost(type: String, id: String, reason: String, reasonDetail: String, abuseId: String): Single<*>
  fun likePost(url: String): Single<*>
  fun fetchPostComments(url: String): Single<*>
  fun postReply(id: String, text: String, pid: String): Single<*>
  fun unlikePost(url: String): Single<*>
  fun handlePushContent(content: PushContentEntity): Single<*>

}
