/*
 * Declares a javax.inject qualifier, kept at runtime, that tells apart injected bindings sharing
 * one type.
 */
package jp.veldalix.gamewith.legacy.infra.di.datasource.network.sns

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ProvideForSNSApiLegacy
