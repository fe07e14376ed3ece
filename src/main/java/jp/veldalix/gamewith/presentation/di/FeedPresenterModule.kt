package jp.veldalix.gamewith.presentation.di

import android.content.Context
import app.factory.UseCaseFactory
import app.onepost.OnePostPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import imagezoom.ImageZoomPresenter
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.repository.StorageManageRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepository
import jp.veldalix.gamewith.legacy.domain.usecase.community.CommunityUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.multipleImages.MultipleImagesUseCase
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyPresenter
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityPresenter
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailPresenter
import jp.veldalix.gamewith.presentation.screen.sns.SnsPresenter
import jp.veldalix.gamewith.presentation.screen.sns.feed.SnsFeedPresenter
import util.ClipboardHelper

/**
 * The presenters of the SNS tab, the community, post detail, posting and the image screens, with
 * the use cases that UseCaseFactory builds for them. Presenters hold the screen they are bound to,
 * so each injection gets a new one.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeedPresenterModule {
    private val factory = UseCaseFactory()

    @Provides
    fun provideClipboardHelper(@ApplicationContext context: Context): ClipboardHelper = ClipboardHelper(context)

    @Provides
    fun provideSnsUseCase(
        profileRepository: ProfileRepository,
        feedRepository: FeedRepository,
        tutorialRepository: TutorialRepository,
        communityRepository: CommunityRepository,
        userRepository: UserRepository,
        followRepository: FollowRepository,
        supportRepository: SupportRepository,
        commentRepository: CommentRepository
    ): SnsUseCase = factory.createSnsUseCase(
        profileRepository, feedRepository, tutorialRepository, communityRepository,
        userRepository, followRepository, supportRepository, commentRepository
    )

    @Provides
    fun provideCommunityUseCase(
        profileRepository: ProfileRepository,
        communityRepository: CommunityRepository,
        followRepository: FollowRepository,
        clipboardHelper: ClipboardHelper,
        supportRepository: SupportRepository,
        feedRepository: FeedRepository,
        commentRepository: CommentRepository,
        userRepository: UserRepository
    ): CommunityUseCase = factory.createCommunityUseCase(
        profileRepository, communityRepository, followRepository, clipboardHelper,
        supportRepository, feedRepository, commentRepository, userRepository
    )

    @Provides
    fun provideMultipleImagesUseCase(storageManageRepository: StorageManageRepository): MultipleImagesUseCase =
        factory.createMultipleImagesUseCase(storageManageRepository)

    @Provides
    fun provideSnsPresenter(useCase: SnsUseCase, tracking: Tracking): SnsPresenter = SnsPresenter(useCase, tracking)

    @Provides
    fun provideSnsFeedPresenter(useCase: SnsUseCase): SnsFeedPresenter = SnsFeedPresenter(useCase)

    @Provides
    fun provideFeedOperationPresenter(): FeedOperationPresenter =
        FeedOperationPresenter(factory.createFeedOperationUseCase())

    @Provides
    fun provideFeedRecyclerDelegatePresenter(
        @ApplicationContext context: Context,
        feedRepository: FeedRepository,
        commentRepository: CommentRepository,
        tracking: Tracking
    ): FeedRecyclerDelegatePresenter = FeedRecyclerDelegatePresenter(
        context, factory.createFeedRecyclerDelegateUseCase(feedRepository, commentRepository), tracking
    )

    @Provides
    fun provideCommunityPresenter(
        @ApplicationContext context: Context,
        useCase: CommunityUseCase,
        tracking: Tracking
    ): CommunityPresenter = CommunityPresenter(context, useCase, tracking)

    @Provides
    fun provideCommunityDummyPresenter(
        @ApplicationContext context: Context,
        useCase: CommunityUseCase
    ): CommunityDummyPresenter = CommunityDummyPresenter(context, useCase)

    @Provides
    fun providePostDetailPresenter(
        @ApplicationContext context: Context,
        tracking: Tracking,
        feedRepository: FeedRepository,
        commentRepository: CommentRepository,
        supportRepository: SupportRepository,
        followRepository: FollowRepository,
        clipboardHelper: ClipboardHelper
    ): PostDetailPresenter = PostDetailPresenter(
        context, tracking,
        factory.createPostDetailUseCase(feedRepository, commentRepository, supportRepository, followRepository, clipboardHelper)
    )

    @Provides
    fun provideOnePostPresenter(
        tracking: Tracking,
        profileRepository: ProfileRepository,
        onePostPreferences: OnePostPreferences,
        feedRepository: FeedRepository,
        ogpRepository: OgpRepository
    ): OnePostPresenter = OnePostPresenter(
        tracking, factory.createOnePostUseCase(profileRepository, onePostPreferences, feedRepository, ogpRepository)
    )

    @Provides
    fun provideImageZoomPresenter(tracking: Tracking): ImageZoomPresenter = ImageZoomPresenter(tracking)
}
