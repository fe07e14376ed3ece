/*
 * Qualifier selecting the binding meant for the announcements API.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.announcements

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForAnnouncementsApi
