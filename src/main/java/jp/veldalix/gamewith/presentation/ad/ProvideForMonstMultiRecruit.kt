/*
 * Runtime-retained javax.inject qualifier for bindings annotated ProvideForMonstMultiRecruit.
 */
package jp.veldalix.gamewith.presentation.ad

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMonstMultiRecruit
