/*
 * Qualifier that tells injection which same-typed binding to supply.
 */
package jp.veldalix.gamewith.infra.di.datasource.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForAll
