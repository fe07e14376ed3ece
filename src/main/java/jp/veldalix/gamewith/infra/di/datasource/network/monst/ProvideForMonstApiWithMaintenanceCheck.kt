/*
 * Qualifier selecting the Monst API binding with maintenance checking.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.monst

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMonstApiWithMaintenanceCheck
