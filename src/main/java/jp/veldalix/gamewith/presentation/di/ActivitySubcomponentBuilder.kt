/*
 * Dagger module with no bindings, so including it adds nothing to a graph.
 */
package jp.veldalix.gamewith.presentation.di

import dagger.Module

@Module
interface ActivitySubcomponentBuilder {
}
