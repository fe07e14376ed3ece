/*
 * A Dagger module that maps each repository interface to its implementation. Each provider simply
 * returns the implementation Dagger injects into it, so each implementation must itself be
 * constructible by Dagger. Only the profile binding adds a scope; the others add none, so whether
 * an instance is shared depends on how the implementation itself is bound. A second binding for
 * any of these interfaces elsewhere in the same component would make Dagger fail at compile time
 * with a duplicate binding.
 */
package app.di.repository

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jp.veldalix.gamewith.domain.repository.AdRepository
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.domain.repository.OfferWallRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.domain.repository.VideoRepository
import jp.veldalix.gamewith.domain.repository.WalkthroughRepository
import jp.veldalix.gamewith.infra.repository.ad.AdRepositoryImpl
import jp.veldalix.gamewith.infra.repository.article.ArticleRepositoryImpl
import jp.veldalix.gamewith.infra.repository.game.GameRepositoryImpl
import jp.veldalix.gamewith.infra.repository.gamedb.GameDbRepositoryImpl
import jp.veldalix.gamewith.infra.repository.notifications.NotificationsRepositoryImpl
import jp.veldalix.gamewith.infra.repository.offerwall.OfferWallRepositoryImpl
import jp.veldalix.gamewith.infra.repository.user.UserRepositoryImpl
import jp.veldalix.gamewith.infra.repository.video.VideoRepositoryImpl
import jp.veldalix.gamewith.infra.repository.walkthrough.WalkthroughRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.AnnouncementRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.AnnouncementsRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepository
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import jp.veldalix.gamewith.legacy.domain.repository.PushRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.MediaStorageRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.StorageManageRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepositoryImpl
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepository
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepositoryImpl
import earnpoint.data.EarnPointRepositoryImpl

/**
 * The providers are instance methods of a class with a no-argument constructor, which Dagger can
 * create by itself.
 */
@Module
class RepositoryModule {
    /**
     * The pattern is the same throughout: asking for the interface type returns the
     * implementation, typed as the interface.
     */
    @Provides
    fun bindUser(impl: UserRepositoryImpl): UserRepository = impl

    @Provides
    fun bindNotifications(impl: NotificationsRepositoryImpl): NotificationsRepository = impl

    @Provides
    fun bindArticle(impl: ArticleRepositoryImpl): ArticleRepository = impl

    @Provides
    fun bindAd(impl: AdRepositoryImpl): AdRepository = impl

    @Provides
    fun bindVideo(impl: VideoRepositoryImpl): VideoRepository = impl

    @Provides
    fun bindOfferWall(impl: OfferWallRepositoryImpl): OfferWallRepository = impl

    @Provides
    fun bindWalkthrough(impl: WalkthroughRepositoryImpl): WalkthroughRepository = impl

    @Provides
    fun bindGame(impl: GameRepositoryImpl): GameRepository = impl

    @Provides
    fun bindGameDb(impl: GameDbRepositoryImpl): GameDbRepository = impl

    /**
     * The implementation comes from a package apart from the other infra implementations, while
     * the interface sits with the domain repositories.
     */
    @Provides
    fun bindEarnPoint(impl: EarnPointRepositoryImpl): EarnPointRepository = impl

    // Bindings for the legacy repositories.
    @Provides
    fun bindAnnouncements(impl: AnnouncementRepositoryImpl): AnnouncementsRepository = impl

    @Provides
    fun bindComment(impl: CommentRepositoryImpl): CommentRepository = impl

    @Provides
    fun bindCommunity(impl: CommunityRepositoryImpl): CommunityRepository = impl

    @Provides
    fun bindFeed(impl: FeedRepositoryImpl): FeedRepository = impl

    @Provides
    fun bindFollow(impl: FollowRepositoryImpl): FollowRepository = impl

    /**
     * Fully qualified names are needed because GameRepository and GameRepositoryImpl are already
     * imported from the infra packages. The legacy interface is a distinct type, so both game
     * bindings coexist without a conflict.
     */
    @Provides
    fun bindLegacyGame(impl: jp.veldalix.gamewith.legacy.domain.repository.GameRepositoryImpl): jp.veldalix.gamewith.legacy.domain.repository.GameRepository = impl

    @Provides
    fun bindMonst(impl: MonstRepositoryImpl): MonstRepository = impl

    @Provides
    fun bindOgp(impl: OgpRepositoryImpl): OgpRepository = impl

    /**
     * One for the app: the composer reads the game profiles that the SNS tab loaded into it.
     */
    @Provides
    @Singleton
    fun bindProfile(impl: ProfileRepositoryImpl): ProfileRepository = impl

    /**
     * Unscoped, so any sharing depends on how PushRepositoryImpl is bound.
     */
    @Provides
    fun bindPush(impl: PushRepositoryImpl): PushRepository = impl

    /**
     * The names do not match: anything that injects StorageManageRepository receives
     * MediaStorageRepositoryImpl.
     */
    @Provides
    fun bindStorageManage(impl: MediaStorageRepositoryImpl): StorageManageRepository = impl

    @Provides
    fun bindTutorial(impl: TutorialRepositoryImpl): TutorialRepository = impl

    /**
     * Adding a repository means adding one more provider of this form; an interface without a
     * binding fails at compile time wherever it is injected.
     */
    @Provides
    fun bindSupport(impl: SupportRepositoryImpl): SupportRepository = impl
}
