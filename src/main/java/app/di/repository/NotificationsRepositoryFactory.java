package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.domain.repository.NotificationsRepository;
import jp.veldalix.gamewith.infra.repository.notifications.NotificationsRepositoryImpl;

/**
 * Provides NotificationsRepository from the infra implementation through the module's
 * bindNotifications.
 */
public abstract class NotificationsRepositoryFactory implements Factory<NotificationsRepository> {
    public static NotificationsRepository provideNotificationsRepository(RepositoryModule instance, NotificationsRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to the interface.
        return (NotificationsRepository) Preconditions.checkNotNull(instance.bindNotifications(repository));
    }
}
