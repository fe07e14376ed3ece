/*
 * Builder contract for views inside fragments, adding nothing to Hilt's interface.
 */
package jp.veldalix.gamewith;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

interface GameWithApplication_HiltComponents$ViewWithFragmentC$Builder extends ViewWithFragmentComponentBuilder {
}
