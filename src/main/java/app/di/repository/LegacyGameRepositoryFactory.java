/*
 * Supplies the GameRepository from the legacy package by handing a legacy GameRepositoryImpl to
 * RepositoryModule.bindLegacyGame.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.GameRepositoryImpl;

public abstract class LegacyGameRepositoryFactory implements Factory<jp.veldalix.gamewith.legacy.domain.repository.GameRepository> {
    public static jp.veldalix.gamewith.legacy.domain.repository.GameRepository provideLegacyGameRepository(RepositoryModule instance, GameRepositoryImpl repository) {
        // A null binding fails here with a NullPointerException. The fully qualified name keeps
        // this interface apart from the other GameRepository type.
        return (jp.veldalix.gamewith.legacy.domain.repository.GameRepository) Preconditions.checkNotNull(instance.bindLegacyGame(repository));
    }
}
