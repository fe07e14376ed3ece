package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.AnnouncementRepositoryImpl;
import jp.veldalix.gamewith.legacy.domain.repository.AnnouncementsRepository;

/**
 * Provides the AnnouncementsRepository binding; only the static provider is declared, so callers
 * use it without an instance.
 */
public abstract class AnnouncementsRepositoryFactory implements Factory<AnnouncementsRepository> {
    /**
     * The result is whatever instance.bindAnnouncements returns for the given
     * AnnouncementRepositoryImpl.
     */
    public static AnnouncementsRepository provideAnnouncementsRepository(RepositoryModule instance, AnnouncementRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to the interface
        // type.
        return (AnnouncementsRepository) Preconditions.checkNotNull(instance.bindAnnouncements(repository));
    }
}
