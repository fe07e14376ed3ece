/*
 * Qualifier selecting the binding for the MonstMultiForLine API.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.monst

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMonstMultiForLineApi
