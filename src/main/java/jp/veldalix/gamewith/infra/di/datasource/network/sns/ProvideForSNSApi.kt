/*
 * Qualifier selecting the binding meant for the SNS API.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.sns

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForSNSApi
