/*
 * Qualifier selecting the binding meant for the search API.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.search

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForSearchApi
