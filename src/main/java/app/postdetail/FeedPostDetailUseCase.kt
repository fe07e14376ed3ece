/*
 * Wraps repository calls for a post detail screen (deleting posts, paging comments, posting
 * comments with an image, reporting, following and unfollowing) so each becomes a Single that runs
 * its blocking call only when subscribed, and is then passed through applyIoMain. The class keeps
 * no state of its own beyond the injected repositories and clipboard helper, so calls may come in
 * any order. Where the repository result carries !!, a null result becomes a NullPointerException
 * that the Single delivers as an error. copyLink is the only method that acts at once instead of
 * returning a deferred Single.
 */
package app.postdetail

import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.usecase.postDetail.PostDetailUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentPostEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import util.ClipboardHelper
import io.reactivex.Single

class FeedPostDetailUseCase(
    private val feedRepository: FeedRepository,
    private val commentRepository: CommentRepository,
    private val supportRepository: SupportRepository,
    private val followRepository: FollowRepository,
    private val clipboardUtil: ClipboardHelper
) : PostDetailUseCase {

    /**
     * Deletes one post; the request starts only when the returned Single is subscribed, and a
     * second subscription sends the delete again.
     */
    override fun deletePost(post_id: String): Single<DeleteOnePostForFeedEntity> {
        return Single.fromCallable {
            feedRepository.deleteOnePostForFeed(post_id)!!
        }.applyIoMain()
    }

    override fun fetchComments(post_id: String,
                               until_comment_id: String,
                               since_comment_id: String
    ): Single<ListCommentEntity> {
        return Single.fromCallable {
            // The until and since ids are passed through unchanged, so which page of comments
            // comes back is decided by the repository.
            commentRepository.fetchComments(post_id, until_comment_id, since_comment_id)!!
        }.applyIoMain()
    }

    override fun postCommentWithImage(feed_key: String,
                                      post_user_id: String,
                                      comment: String,
                                      imagePath: String,
                                      reply_comment_id: String
    ): Single<OneCommentPostEntity> {
        // The image path and reply id are forwarded in the same order the repository call expects.
        return Single.fromCallable {
            commentRepository.postComment(feed_key,
                                          post_user_id,
                                          comment,
                                          imagePath,
                                          reply_comment_id)!!
        }.applyIoMain()
    }

    override fun report(report_source_id: String,
                        report_source_type: String,
                        report_source_path: String
    ): Single<ReportEntity> {
        // Sends the report's id, type and path to the support repository in the order they were
        // given.
        return Single.fromCallable {
            supportRepository.postSupportReport(report_source_id,
                                                report_source_type,
                                                report_source_path)
        }.applyIoMain()
    }

    /**
     * Runs on the caller's thread right away, with no Single and no scheduler.
     */
    override fun copyLink(url: String) {
        clipboardUtil.copyToClipboard(url)
    }


    /**
     * IDからコメントを削除する
     * @param comment_id 削除したいコメントのID
     * @return Single<エンティティ> 成功でデータを流す
     */
    override fun deleteCommentById(comment_id: String): Single<OneCommentDeleteEntity> {
        return Single.fromCallable {
            commentRepository.deleteComment(comment_id)!!
        }.applyIoMain()
    }

    /**
     * プッシュ通知の内容からフィードとコメントリストを取得する
     */
    override fun fetchFeedAndCommentsByEntity(entity: PushContentEntity): Single<FeedAndCommentsEntity> {
        // The push content entity is handed over whole; the repository works out which feed and
        // comments it refers to.
        return Single.fromCallable {
            feedRepository.fetchFeedAndComments(entity)!!
        }.applyIoMain()
    }

    override fun follow(to_id: String): Single<FollowEntity> {
        return Single.fromCallable {
            // The follow call is made only on subscription, so resubscribing sends the follow
            // request again.
            followRepository.follow(to_id)
        }.applyIoMain()
    }

    override fun unfollow(to_id: String): Single<FollowEntity> {
        return Single.fromCallable {
            followRepository.unfollow(to_id)
        }.applyIoMain()
    }
}
