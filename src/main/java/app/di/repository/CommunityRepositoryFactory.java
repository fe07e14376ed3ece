/*
 * Supplies the CommunityRepository binding by passing a CommunityRepositoryImpl to
 * RepositoryModule.bindCommunity. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository later.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepository;
import jp.veldalix.gamewith.legacy.domain.repository.CommunityRepositoryImpl;

public abstract class CommunityRepositoryFactory implements Factory<CommunityRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static CommunityRepository provideCommunityRepository(RepositoryModule instance, CommunityRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // CommunityRepository.
        return (CommunityRepository) Preconditions.checkNotNull(instance.bindCommunity(repository));
    }
}
