/*
 * Declares a second runtime-kept qualifier, so an injection point can pick this binding over
 * others of the same type.
 */
package jp.veldalix.gamewith.legacy.infra.di.datasource.network.sns

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ProvideForSNSImagePostApi
