package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.WalkthroughRepository;
import jp.veldalix.gamewith.infra.repository.walkthrough.WalkthroughRepositoryImpl;

/**
 * Provides WalkthroughRepository from the infra implementation through the module's
 * bindWalkthrough.
 */
public abstract class WalkthroughRepositoryFactory implements Factory<WalkthroughRepository> {
    public static WalkthroughRepository provideWalkthroughRepository(RepositoryModule instance, WalkthroughRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to the interface.
        return (WalkthroughRepository) Preconditions.checkNotNull(instance.bindWalkthrough(repository));
    }
}
