/*
 * Supplies the CommentRepository binding by passing a CommentRepositoryImpl to
 * RepositoryModule.bindComment. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository;
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepositoryImpl;

public abstract class CommentRepositoryFactory implements Factory<CommentRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static CommentRepository provideCommentRepository(RepositoryModule instance, CommentRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // CommentRepository.
        return (CommentRepository) Preconditions.checkNotNull(instance.bindComment(repository));
    }
}
