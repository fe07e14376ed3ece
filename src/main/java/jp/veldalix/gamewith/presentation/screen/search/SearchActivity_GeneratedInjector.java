/*
 * Hilt entry point in ActivityComponent; a component cast to this type can inject a SearchActivity
 * through injectSearchActivity.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
