package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository;
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepositoryImpl;

/**
 * Provides FeedRepository through the module's bindFeed; callers use only the static method.
 */
public abstract class FeedRepositoryFactory implements Factory<FeedRepository> {
    public static FeedRepository provideFeedRepository(RepositoryModule instance, FeedRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // FeedRepository.
        return (FeedRepository) Preconditions.checkNotNull(instance.bindFeed(repository));
    }
}
