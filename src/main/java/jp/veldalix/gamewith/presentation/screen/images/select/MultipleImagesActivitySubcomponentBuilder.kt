/*
 * Dagger module interface with no bindings or nested modules.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import dagger.Module

@Module
interface MultipleImagesActivitySubcomponentBuilder {
}
