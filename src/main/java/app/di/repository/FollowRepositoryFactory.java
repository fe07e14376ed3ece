/*
 * Supplies the FollowRepository binding by passing a FollowRepositoryImpl to
 * RepositoryModule.bindFollow. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.FollowRepository;
import jp.veldalix.gamewith.legacy.domain.repository.FollowRepositoryImpl;

public abstract class FollowRepositoryFactory implements Factory<FollowRepository> {
    /**
     * The module instance is passed in explicitly.
     */
    public static FollowRepository provideFollowRepository(RepositoryModule instance, FollowRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // FollowRepository.
        return (FollowRepository) Preconditions.checkNotNull(instance.bindFollow(repository));
    }
}
