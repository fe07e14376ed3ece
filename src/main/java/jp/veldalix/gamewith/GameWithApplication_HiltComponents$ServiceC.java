/*
 * Declares the service-level subcomponent, created through its Builder, which
 * ServiceCBuilderModule exposes as Hilt's ServiceComponentBuilder. With no modules of its own, it
 * serves services from bindings inherited from its parent plus any service-scoped ones.
 */
package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import jp.veldalix.gamewith.presentation.balloon.BalloonService_GeneratedInjector;
import jp.veldalix.gamewith.presentation.job.FavoriteGameSyncJobService_GeneratedInjector;
import jp.veldalix.gamewith.presentation.service.MessageReceiveFcmService_GeneratedInjector;
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetService_GeneratedInjector;


@ServiceScoped
@Subcomponent
public abstract class GameWithApplication_HiltComponents$ServiceC implements GeneratedComponent, ServiceComponent, BalloonService_GeneratedInjector, FavoriteGameSyncJobService_GeneratedInjector, MessageReceiveFcmService_GeneratedInjector, NewsWidgetService_GeneratedInjector {
  @Subcomponent.Builder
  interface Builder extends ServiceComponentBuilder {
  }
}
