/*
 * Qualifier selecting the binding meant for Firebase Storage access.
 */
package jp.veldalix.gamewith.infra.di.datasource.network.firebasestorage

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvideForFirebaseStorage
