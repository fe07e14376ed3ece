package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.GameDbRepository;
import jp.veldalix.gamewith.infra.repository.gamedb.GameDbRepositoryImpl;

/**
 * Provides GameDbRepository through the module's bindGameDb; callers use only the static method.
 */
public abstract class GameDbRepositoryFactory implements Factory<GameDbRepository> {
    public static GameDbRepository provideGameDbRepository(RepositoryModule instance, GameDbRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // GameDbRepository.
        return (GameDbRepository) Preconditions.checkNotNull(instance.bindGameDb(repository));
    }
}
