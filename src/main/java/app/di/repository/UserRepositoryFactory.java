package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.UserRepository;
import jp.veldalix.gamewith.infra.repository.user.UserRepositoryImpl;

/**
 * Provides the domain UserRepository from the infra implementation through bindUser.
 */
public abstract class UserRepositoryFactory implements Factory<UserRepository> {
    public static UserRepository provideUserRepository(RepositoryModule instance, UserRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // UserRepository.
        return (UserRepository) Preconditions.checkNotNull(instance.bindUser(repository));
    }
}
