/*
 * Runtime-retained javax.inject qualifier for bindings annotated ProvideForMain.
 */
package jp.veldalix.gamewith.presentation.ad

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMain
