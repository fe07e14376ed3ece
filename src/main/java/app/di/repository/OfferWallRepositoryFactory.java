package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.OfferWallRepository;
import jp.veldalix.gamewith.infra.repository.offerwall.OfferWallRepositoryImpl;

/**
 * Provides OfferWallRepository from the infra implementation through the module's bindOfferWall.
 */
public abstract class OfferWallRepositoryFactory implements Factory<OfferWallRepository> {
    public static OfferWallRepository provideOfferWallRepository(RepositoryModule instance, OfferWallRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to the interface.
        return (OfferWallRepository) Preconditions.checkNotNull(instance.bindOfferWall(repository));
    }
}
