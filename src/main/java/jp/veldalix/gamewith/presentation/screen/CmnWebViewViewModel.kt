/*
 * Saves a page as an article stock through ArticleRepository, building it with Article.create and
 * subscribing to the update so that errors go to Logger2.
 */
package jp.veldalix.gamewith.presentation.screen

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.Logger2

@HiltViewModel
class CmnWebViewViewModel @Inject constructor(
    private val articleRepository: ArticleRepository
) : ViewModel() {
    fun saveArticleStock(title: String?, url: String?, thumbnail: String?) {
        // If Article.create returns null, nothing is saved.
        Article.create(url, title, thumbnail)?.let { article ->
            articleRepository.updateArticle(article)
                .subscribe(::onSaveComplete, Logger2::logThrowable)
        }
    }

    /**
     * The empty success handler leaves successful saves with no effect.
     */
    private fun onSaveComplete() {
    }
}
