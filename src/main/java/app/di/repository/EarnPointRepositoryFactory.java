package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import earnpoint.data.EarnPointRepositoryImpl;
import jp.veldalix.gamewith.domain.repository.EarnPointRepository;

/**
 * Provides EarnPointRepository backed by the earnpoint.data implementation, through the module's
 * bindEarnPoint.
 */
public abstract class EarnPointRepositoryFactory implements Factory<EarnPointRepository> {
    public static EarnPointRepository provideEarnPointRepository(RepositoryModule instance, EarnPointRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to the interface.
        return (EarnPointRepository) Preconditions.checkNotNull(instance.bindEarnPoint(repository));
    }
}
