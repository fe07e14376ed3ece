/*
 * Supplies the ProfileRepository binding by passing a ProfileRepositoryImpl to
 * RepositoryModule.bindProfile. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepository;
import jp.veldalix.gamewith.legacy.domain.repository.ProfileRepositoryImpl;

public abstract class ProfileRepositoryFactory implements Factory<ProfileRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static ProfileRepository provideProfileRepository(RepositoryModule instance, ProfileRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // ProfileRepository.
        return (ProfileRepository) Preconditions.checkNotNull(instance.bindProfile(repository));
    }
}
