package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository;
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepositoryImpl;

/**
 * Provides MonstRepository through the module's bindMonst; callers use only the static method.
 */
public abstract class MonstRepositoryFactory implements Factory<MonstRepository> {
    public static MonstRepository provideMonstRepository(RepositoryModule instance, MonstRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // MonstRepository.
        return (MonstRepository) Preconditions.checkNotNull(instance.bindMonst(repository));
    }
}
