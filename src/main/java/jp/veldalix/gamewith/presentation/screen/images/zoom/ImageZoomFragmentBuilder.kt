/*
 * Dagger module interface with no bindings or nested modules.
 */
package jp.veldalix.gamewith.presentation.screen.images.zoom

import dagger.Module

@Module
interface ImageZoomFragmentBuilder {
}
