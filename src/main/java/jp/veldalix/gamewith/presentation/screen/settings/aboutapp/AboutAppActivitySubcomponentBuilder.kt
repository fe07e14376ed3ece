/*
 * Empty Dagger module for the about-app screen that provides nothing.
 */
package jp.veldalix.gamewith.presentation.screen.settings.aboutapp

import dagger.Module

@Module
interface AboutAppActivitySubcomponentBuilder
