/*
 * Exposes community operations (follow and unfollow, deleting posts and comments, reporting,
 * joining or leaving a community, loading its feed and details) as RxJava Singles built over
 * repository calls. Each Single-returning method defers its repository call with fromCallable, so
 * nothing runs until subscription, and then passes the result through the shared applyIoMain
 * extension. Repository exceptions reach subscribers as onError rather than being thrown to the
 * caller. Clipboard copying is the one operation that runs immediately on the calling thread.
 */
package community

import util.ClipboardHelper

import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.usecase.community.CommunityUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityExitEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityJoinEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity

import io.reactivex.Single

class CommunityUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val communityRepository: CommunityRepository,
    private val followRepository: FollowRepository,
    private val clipboardUtil: ClipboardHelper,
    private val supportRepository: SupportRepository,
    private val feedRepository: FeedRepository,
    private val commentRepository: CommentRepository,
    private val userRepository: UserRepository
) : CommunityUseCase {

    /**
     * Subscribing again repeats the repository call, since fromCallable evaluates its block once
     * per subscriber.
     */
    override fun unfollow(toId: String): Single<FollowEntity> = Single
        .fromCallable { followRepository.unfollow(toId) }
        .applyIoMain()

    /**
     * The !! turns a null repository result into a NullPointerException inside the callable, which
     * the Single then emits as an error rather than a success.
     */
    override fun deletePost(postId: String): Single<DeleteOnePostForFeedEntity> = Single
        .fromCallable { feedRepository.deleteOnePostForFeed(postId)!! }
        .applyIoMain()

    override fun follow(toId: String): Single<FollowEntity> =
        Single.fromCallable { followRepository.follow(toId) }.applyIoMain()

    /**
     * Same null handling as deletePost: a null result from the comment repository becomes an error
     * on the Single.
     */
    override fun deleteComment(commentId: String): Single<OneCommentDeleteEntity> = Single
        .fromCallable { commentRepository.deleteComment(commentId)!! }
        .applyIoMain()

    /**
     * The three report arguments are passed through in order without checks; their meaning is left
     * to the support repository.
     */
    override fun report(reportSourceId: String, reportSourceType: String, reportSourcePath: String): Single<ReportEntity> =
        Single.fromCallable { supportRepository.postSupportReport(reportSourceId, reportSourceType, reportSourcePath) }
            .applyIoMain()

    override fun getUserProfile(): Single<UserProfileEntity> =
        Single.fromCallable { profileRepository.getUserProfile() }.applyIoMain()

    override fun exitCommunity(searchGameId: String): Single<CommunityExitEntity> =
        Single.fromCallable { communityRepository.exitCommunity(searchGameId) }.applyIoMain()

    override fun joinCommunity(searchGameId: String): Single<CommunityJoinEntity> =
        Single.fromCallable { communityRepository.joinCommunity(searchGameId) }.applyIoMain()

    /**
     * startedAt goes to the repository untouched; this class neither parses nor validates it.
     */
    override fun getCommunityFeedList(searchGameId: String, startedAt: String): Single<CommunityFeedListEntity> =
        Single.fromCallable { communityRepository.fetchCommunityFeedList(searchGameId, startedAt) }.applyIoMain()

    override fun getCommunityDetail(searchGameId: String): Single<CommunityDetailEntity> =
        Single.fromCallable { communityRepository.fetchCommunityDetail(searchGameId) }.applyIoMain()

    /**
     * Runs synchronously on the caller's thread with no Single wrapper, so any failure from the
     * helper is thrown directly.
     */
    override fun copyToClipboard(url: String) {
        clipboardUtil.copyToClipboard(url)
    }
}
