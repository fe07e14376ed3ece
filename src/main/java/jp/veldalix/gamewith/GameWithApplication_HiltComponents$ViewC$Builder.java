/*
 * Builder contract for views, adding nothing to Hilt's ViewComponentBuilder.
 */
package jp.veldalix.gamewith;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

interface GameWithApplication_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
}
