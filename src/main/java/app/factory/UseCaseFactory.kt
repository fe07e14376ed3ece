/*
 * Hands out use-case objects: each method takes the repositories and helpers a use case needs and
 * returns a new concrete implementation typed as its domain interface. Callers therefore depend
 * only on interfaces such as CommunityUseCase or SnsUseCase, while this class fixes which
 * implementation backs each one. The factory keeps no state and caches nothing, so every call
 * builds a separate instance and two callers never share one. Arguments go to each constructor
 * positionally, in the order they are received, so changing the parameter order of an
 * implementation's constructor means changing the matching call here too.
 */
package app.factory

import app.feed.FeedLikeDelegate
import app.feed.FeedOperations
import app.gallery.GalleryImagesUseCaseImpl
import app.main.MainUseCaseImpl
import app.onepost2.OnePostUseCaseImpl
import app.postdetail.FeedPostDetailUseCase
import app.sns.SnsUseCaseImpl
import community.CommunityUseCaseImpl
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.GameRepository
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.repository.StorageManageRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepository
import jp.veldalix.gamewith.legacy.domain.usecase.MainUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedOperationUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedRecyclerDelegateUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.community.CommunityUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.game.GameUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.game.GameUseCaseImpl
import jp.veldalix.gamewith.legacy.domain.usecase.multipleImages.MultipleImagesUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.onePost.OnePostUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.postDetail.PostDetailUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import util.ClipboardHelper

/**
 * Has no fields or constructor parameters, so any number of factories can be created and behave
 * the same.
 */
class UseCaseFactory {

    /**
     * Takes the widest set of dependencies of any method here, together with createSnsUseCase:
     * eight, including the ClipboardHelper passed as clipboardUtil.
     */
    fun createCommunityUseCase(
        profileRepository: ProfileRepository,
        communityRepository: CommunityRepository,
        followRepository: FollowRepository,
        clipboardUtil: ClipboardHelper,
        supportRepository: SupportRepository,
        feedRepository: FeedRepository,
        commentRepository: CommentRepository,
        userRepository: UserRepository
    ): CommunityUseCase {
        return CommunityUseCaseImpl(
            profileRepository,
            communityRepository,
            followRepository,
            clipboardUtil,
            supportRepository,
            feedRepository,
            commentRepository,
            userRepository
        )
    }

    /**
     * The only method that takes no dependencies; FeedOperations is built with no arguments, and
     * each call returns a new object.
     */
    fun createFeedOperationUseCase(): FeedOperationUseCase {
        return FeedOperations()
    }

    /**
     * Wires FeedLikeDelegate, from the app.feed package, in as the feed recycler delegate, using
     * only the feed and comment repositories.
     */
    fun createFeedRecyclerDelegateUseCase(
        feedRepository: FeedRepository,
        commentRepository: CommentRepository
    ): FeedRecyclerDelegateUseCase {
        return FeedLikeDelegate(
            feedRepository,
            commentRepository
        )
    }

    /**
     * Unlike the other implementations built here, GameUseCaseImpl is imported from the legacy
     * domain use-case package rather than from an app package.
     */
    fun createGameUseCase(
        articleRepository: ArticleRepository,
        gameRepository: GameRepository,
        userRepository: UserRepository
    ): GameUseCase {
        return GameUseCaseImpl(
            articleRepository,
            gameRepository,
            userRepository
        )
    }

    /**
     * Needs only article and user data; the same two repositories, plus GameRepository, also back
     * createGameUseCase.
     */
    fun createMainUseCase(
        articleRepository: ArticleRepository,
        userRepository: UserRepository
    ): MainUseCase {
        return MainUseCaseImpl(articleRepository, userRepository)
    }

    /**
     * A MultipleImagesUseCase is backed by GalleryImagesUseCaseImpl, whose only input is the
     * storage repository.
     */
    fun createMultipleImagesUseCase(storageManageRepository: StorageManageRepository): MultipleImagesUseCase {
        return GalleryImagesUseCaseImpl(storageManageRepository)
    }

    /**
     * Besides three repositories, OnePostUseCaseImpl receives OnePostPreferences from the
     * preferences data source, which the one-post presenter's draft and cache calls go through.
     */
    fun createOnePostUseCase(
        profileRepository: ProfileRepository,
        onePostPreferences: OnePostPreferences,
        feedRepository: FeedRepository,
        ogpRepository: OgpRepository
    ): OnePostUseCase {
        return OnePostUseCaseImpl(
            profileRepository,
            onePostPreferences,
            feedRepository,
            ogpRepository
        )
    }

    /**
     * FeedPostDetailUseCase gets the same ClipboardHelper type as the community use case, along
     * with feed, comment, support and follow repositories.
     */
    fun createPostDetailUseCase(
        feedRepository: FeedRepository,
        commentRepository: CommentRepository,
        supportRepository: SupportRepository,
        followRepository: FollowRepository,
        clipboardUtil: ClipboardHelper
    ): PostDetailUseCase {
        return FeedPostDetailUseCase(
            feedRepository,
            commentRepository,
            supportRepository,
            followRepository,
            clipboardUtil
        )
    }

    /**
     * Passes all eight dependencies straight through; the order here (profile, feed, tutorial,
     * community, user, follow, support, comment) must match SnsUseCaseImpl's constructor.
     */
    fun createSnsUseCase(
        profileRepository: ProfileRepository,
        feedRepository: FeedRepository,
        tutorialRepository: TutorialRepository,
        communityRepository: CommunityRepository,
        userRepository: UserRepository,
        followRepository: FollowRepository,
        supportRepository: SupportRepository,
        commentRepository: CommentRepository
    ): SnsUseCase {
        return SnsUseCaseImpl(
            profileRepository,
            feedRepository,
            tutorialRepository,
            communityRepository,
            userRepository,
            followRepository,
            supportRepository,
            commentRepository
        )
    }

}
