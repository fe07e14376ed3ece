/*
 * Turns calls on several SNS repositories into RxJava Singles for the SNS features. Each
 * Single-returning method passes its arguments unchanged to one repository method inside a
 * deferred callable. No repository work runs until a subscriber attaches, and any exception the
 * repository throws reaches the subscriber as an error rather than the caller. The class holds no
 * state of its own beyond the injected repositories.
 */
package app.sns

import dagger.Reusable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepository
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserGameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import io.reactivex.Single

@Reusable
class SnsUseCaseImpl @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val feedRepository: FeedRepository,
    private val tutorialRepository: TutorialRepository,
    private val communityRepository: CommunityRepository,
    private val userRepository: UserRepository,
    private val followRepository: FollowRepository,
    private val supportRepository: SupportRepository,
    private val commentRepository: CommentRepository
) : SnsUseCase {

    /**
     * Every method except getUserId builds its result with Single.fromCallable followed by applyIoMain. New
     * methods should keep that pair so callers get the same wrapping.
     */
    override fun getUserProfile(): Single<UserProfileEntity> {
        // fromCallable defers the repository call until subscription, so each new subscription
        // calls the repository again and nothing is cached between them.
        return Single.fromCallable {
            profileRepository.getUserProfile()
        }.applyIoMain()
    }

    override fun getFeedList(startedAt: String, searchGameId: String): Single<FeedListEntity> {
        return Single.fromCallable {
            // The !! makes the callable's value non-null to match Single<FeedListEntity>. A null
            // from the repository throws inside the callable and so reaches the subscriber as an
            // error, not the caller of getFeedList.
            feedRepository.fetchFeedList(startedAt, searchGameId)!!
        }.applyIoMain()
    }

    override fun getGameProfile(): Single<UserGameProfileEntity> {
        return Single.fromCallable {
            profileRepository.fetchUserGameProfile()
        }.applyIoMain()
    }

    /**
     * Parameter order here is searchGameId then startedAt, the reverse of getFeedList; both are
     * forwarded in this order to fetchCommunityFeedList.
     */
    override fun getCommunityFeedList(
        searchGameId: String,
        startedAt: String
    ): Single<CommunityFeedListEntity> {
        return Single.fromCallable {
            communityRepository.fetchCommunityFeedList(
                searchGameId,
                startedAt
            )
        }.applyIoMain()
    }

    override fun getCommunityDetail(searchGameId: String): Single<CommunityDetailEntity> {
        return Single.fromCallable {
            communityRepository.fetchCommunityDetail(searchGameId)
        }.applyIoMain()
    }

    override fun getTutorial(): Single<TutorialEntity> {
        return Single.fromCallable {
            tutorialRepository.fetchTutorial()
        }.applyIoMain()
    }

    /**
     * Follow and unfollow both yield FollowEntity. Nothing here guards against repeats, so
     * subscribing twice makes two repository calls.
     */
    override fun postFollow(toId: String): Single<FollowEntity> {
        return Single.fromCallable {
            followRepository.follow(toId)
        }.applyIoMain()
    }

    override fun postUnfollow(toId: String): Single<FollowEntity> {
        return Single.fromCallable {
            followRepository.unfollow(toId)
        }.applyIoMain()
    }

    override fun deleteOnePostForFeed(postId: String): Single<DeleteOnePostForFeedEntity> {
        return Single.fromCallable {
            // As in getFeedList, !! turns a null delete result into an error on the Single.
            feedRepository.deleteOnePostForFeed(postId)!!
        }.applyIoMain()
    }

    override fun deleteComment(commentId: String): Single<OneCommentDeleteEntity> {
        return Single.fromCallable { commentRepository.deleteComment(commentId)!! }.applyIoMain()
    }

    override fun postSupportReport(
        reportSourceId: String,
        reportSourceType: String,
        reportSourcePath: String
    ): Single<ReportEntity> {
        // The three report fields are forwarded with no check here, so empty strings go to the
        // repository as they are.
        return Single.fromCallable {
            supportRepository.postSupportReport(
                reportSourceId,
                reportSourceType,
                reportSourcePath
            )
        }.applyIoMain()
    }

    /**
     * Unlike the other methods, this has no Single wrapping. It reads the current user on the calling
     * thread and returns its ID.
     */
    override fun getUserId(): String = userRepository.currentUser.id.value
}
