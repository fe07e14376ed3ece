/*
 * Empty Dagger module for the settings web view screen that provides nothing.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview

import dagger.Module

@Module
interface SettingsWebViewActivitySubcomponentBuilder
