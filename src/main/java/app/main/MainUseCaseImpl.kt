package app.main

import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.legacy.domain.usecase.MainUseCase

/**
 * Stores the main screen's selected bottom tab key, the same setting onboarding writes when it
 * picks the walkthrough tab.
 */
class MainUseCaseImpl(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository
) : MainUseCase {
    override fun storeValue(value: String) {
        AppConfig.CurrentBottomTab.setCurrentTab(value)
    }

    override fun loadValue(): String = AppConfig.CurrentBottomTab.getCurrentTab()
}
