package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Builds the component for a view attached to an activity. The view is bound before build.
 */
@Subcomponent.Builder
interface GameWithApplication_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
}
