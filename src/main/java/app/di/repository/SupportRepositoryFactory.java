/*
 * Supplies the SupportRepository binding by passing a SupportRepositoryImpl to
 * RepositoryModule.bindSupport. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.SupportRepository;
import jp.veldalix.gamewith.legacy.domain.repository.SupportRepositoryImpl;

public abstract class SupportRepositoryFactory implements Factory<SupportRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static SupportRepository provideSupportRepository(RepositoryModule instance, SupportRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // SupportRepository.
        return (SupportRepository) Preconditions.checkNotNull(instance.bindSupport(repository));
    }
}
