package jp.veldalix.gamewith.presentation.di

import app.factory.UseCaseFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.MainPresenter

/**
 * The main screen's presenter, with the use case that UseCaseFactory builds for it. The presenter
 * holds the activity it is attached to, so each injection gets a new one.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainPresenterModule {
    @Provides
    fun provideMainPresenter(
        articleRepository: ArticleRepository,
        userRepository: UserRepository,
        pushPreferences: PushPreferences,
        notificationsRepository: NotificationsRepository,
        gameRepository: GameRepository,
        tracking: Tracking,
        branchWrapper: BranchWrapper
    ): MainPresenter = MainPresenter(
        UseCaseFactory().createMainUseCase(articleRepository, userRepository),
        userRepository,
        pushPreferences,
        notificationsRepository,
        gameRepository,
        tracking,
        branchWrapper
    )

}
