/*
 * Empty Dagger module for the category picker screen; it adds no bindings.
 */
package jp.veldalix.gamewith.presentation.screen.video.category

import dagger.Module

@Module
interface SelectVideoCategoryActivitySubcomponentBuilder
