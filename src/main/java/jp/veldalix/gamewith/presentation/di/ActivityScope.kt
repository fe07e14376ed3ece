/*
 * Dagger scope annotation: a component marked with it keeps one instance of each binding annotated
 * with the same scope.
 */
package jp.veldalix.gamewith.presentation.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
internal annotation class ActivityScope
