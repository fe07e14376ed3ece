package modules;

import android.app.Application;
import android.content.Context;

import dagger.BindsOptionalOf;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import app.database.di.DatabaseModule;
import app.di.repository.RepositoryModule;
import app.sdk.SdkModule;
import jp.veldalix.gamewith.internal.sdkwrapper.RemoteConfigWrapper;

/**
 * Binds the running application into the graph, as the application itself, as a plain Context and
 * as the @ApplicationContext Context.
 */
@Module(includes = {ApplicationModule.Optionals.class, RepositoryModule.class, SdkModule.class,
    DatabaseModule.class, app.di.converter.NetworkModule.class, network.di.NetworkModule.class,
    network.di.ApiServiceModule.class, app.di.api.NetworkModule.class, app.di.api.RetrofitApiFactory.class,
    announcements.AnnouncementsModule.class, app.search.di.SearchModule.class,
    app.firebase.FirebaseStorageClientFactory.class, app.network.di.NetworkModule.class,
    app.network.di.MonstApiFactory.class})
public final class ApplicationModule {
  /**
   * Bindings that the app may or may not have. No remote config SDK is in the app, so
   * ForceUpdateChecker gets an empty RemoteConfigWrapper.
   */
  @Module
  public interface Optionals {
    @BindsOptionalOf
    RemoteConfigWrapper remoteConfigWrapper();
  }

  private final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  @Provides
  Application provideApplication() {
    return application;
  }

  @Provides
  Context provideContext() {
    return application;
  }

  @Provides
  @ApplicationContext
  Context provideApplicationContext() {
    return application;
  }
}
