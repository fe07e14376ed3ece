/*
 * Empty Dagger module for the splash screen; it adds no bindings.
 */
package jp.veldalix.gamewith.presentation.screen.splash

import dagger.Module

@Module
interface SplashActivitySubcomponentBuilder
