/*
 * Supplies the ArticleRepository binding by passing an ArticleRepositoryImpl to
 * RepositoryModule.bindArticle. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.ArticleRepository;
import jp.veldalix.gamewith.infra.repository.article.ArticleRepositoryImpl;

public abstract class ArticleRepositoryFactory implements Factory<ArticleRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static ArticleRepository provideArticleRepository(RepositoryModule instance, ArticleRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // ArticleRepository.
        return (ArticleRepository) Preconditions.checkNotNull(instance.bindArticle(repository));
    }
}
