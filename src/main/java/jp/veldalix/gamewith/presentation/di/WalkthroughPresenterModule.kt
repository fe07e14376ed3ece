package jp.veldalix.gamewith.presentation.di

import app.factory.UseCaseFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.legacy.domain.repository.GameRepository as LegacyGameRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.legacy.domain.usecase.game.GameUseCase
import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughGamePresenter
import jp.veldalix.gamewith.presentation.screen.walkthrough.webview.WalkthroughGameWebViewPresenter

/**
 * The presenters of the walkthrough tab and its web pages, with the game use case that
 * UseCaseFactory builds for them. A presenter holds the screen it is attached to, so each
 * injection gets a new one.
 */
@Module
@InstallIn(SingletonComponent::class)
object WalkthroughPresenterModule {
    private val factory = UseCaseFactory()

    @Provides
    fun provideGameUseCase(
        articleRepository: ArticleRepository,
        gameRepository: LegacyGameRepository,
        userRepository: UserRepository
    ): GameUseCase = factory.createGameUseCase(articleRepository, gameRepository, userRepository)

    @Provides
    fun provideWalkthroughGamePresenter(
        gameUseCase: GameUseCase,
        gameRepository: GameRepository,
        earnPointRepository: EarnPointRepository
    ): WalkthroughGamePresenter = WalkthroughGamePresenter(gameUseCase, gameRepository, earnPointRepository)

    @Provides
    fun provideWalkthroughGameWebViewPresenter(gameUseCase: GameUseCase): WalkthroughGameWebViewPresenter =
        WalkthroughGameWebViewPresenter(gameUseCase)
}
