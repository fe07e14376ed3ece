package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.PushRepository;
import jp.veldalix.gamewith.legacy.domain.repository.PushRepositoryImpl;

/**
 * Provides PushRepository through the module's bindPush; callers use only the static method.
 */
public abstract class PushRepositoryFactory implements Factory<PushRepository> {
    public static PushRepository providePushRepository(RepositoryModule instance, PushRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // PushRepository.
        return (PushRepository) Preconditions.checkNotNull(instance.bindPush(repository));
    }
}
