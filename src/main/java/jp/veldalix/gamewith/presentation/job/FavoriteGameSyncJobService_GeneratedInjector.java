/*
 * Service-component entry point; FavoriteGameSyncJobServiceBase casts its component to this type
 * and calls inject to fill the service's members.
 */
package jp.veldalix.gamewith.presentation.job;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = FavoriteGameSyncJobService.class)
@GeneratedEntryPoint
public interface FavoriteGameSyncJobService_GeneratedInjector {
  void inject(FavoriteGameSyncJobService favoriteGameSyncJobService);
}
