/*
 * Qualifier selecting the binding meant for the Monst API.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.monst

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMonstApi
