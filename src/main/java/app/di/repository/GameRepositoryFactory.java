package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.GameRepository;
import jp.veldalix.gamewith.infra.repository.game.GameRepositoryImpl;

/**
 * Provides the non-legacy GameRepository; LegacyGameRepositoryFactory binds a different type of
 * the same name.
 */
public abstract class GameRepositoryFactory implements Factory<GameRepository> {
    public static GameRepository provideGameRepository(RepositoryModule instance, GameRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // GameRepository.
        return (GameRepository) Preconditions.checkNotNull(instance.bindGame(repository));
    }
}
