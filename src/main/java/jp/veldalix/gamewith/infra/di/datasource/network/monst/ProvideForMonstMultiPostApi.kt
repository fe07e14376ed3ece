/*
 * Qualifier selecting the binding used for MonstMultiPost API calls.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.monst

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForMonstMultiPostApi
