/*
 * Supplies the StorageManageRepository binding from a MediaStorageRepositoryImpl. The
 * implementation name differs from the interface name, so the pairing is set only by
 * RepositoryModule.bindStorageManage.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.MediaStorageRepositoryImpl;
import jp.veldalix.gamewith.legacy.domain.repository.StorageManageRepository;

public abstract class StorageManageRepositoryFactory implements Factory<StorageManageRepository> {
    /**
     * A null result fails here with a NullPointerException.
     */
    public static StorageManageRepository provideStorageManageRepository(RepositoryModule instance, MediaStorageRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // StorageManageRepository.
        return (StorageManageRepository) Preconditions.checkNotNull(instance.bindStorageManage(repository));
    }
}
