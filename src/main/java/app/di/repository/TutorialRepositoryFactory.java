/*
 * Supplies the TutorialRepository binding by passing a TutorialRepositoryImpl to
 * RepositoryModule.bindTutorial. A null result fails with a NullPointerException at this point
 * instead of reaching whatever injects the repository.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepository;
import jp.veldalix.gamewith.legacy.domain.repository.TutorialRepositoryImpl;

public abstract class TutorialRepositoryFactory implements Factory<TutorialRepository> {
    /**
     * The module instance is passed in explicitly, so callers must hold a RepositoryModule.
     */
    public static TutorialRepository provideTutorialRepository(RepositoryModule instance, TutorialRepositoryImpl repository) {
        // The binding goes through Preconditions.checkNotNull and is then cast back to
        // TutorialRepository.
        return (TutorialRepository) Preconditions.checkNotNull(instance.bindTutorial(repository));
    }
}
