/*
 * Singleton-scoped entry point through which Dagger performs members injection on the application
 * object.
 */
package jp.veldalix.gamewith;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GameWithApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface GameWithApplication_GeneratedInjector {
  /**
   * Fills the application's injectable fields from the singleton graph's bindings.
   */
  void injectGameWithApplication(GameWithApplication gameWithApplication);
}
