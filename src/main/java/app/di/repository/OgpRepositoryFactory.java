package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.OgpRepository;
import jp.veldalix.gamewith.legacy.domain.repository.OgpRepositoryImpl;

/**
 * Provides OgpRepository through the module's bindOgp; callers use only the static method.
 */
public abstract class OgpRepositoryFactory implements Factory<OgpRepository> {
    public static OgpRepository provideOgpRepository(RepositoryModule instance, OgpRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to OgpRepository.
        return (OgpRepository) Preconditions.checkNotNull(instance.bindOgp(repository));
    }
}
