/*
 * Dagger module with no bindings, so including it adds nothing to a graph.
 */
package jp.veldalix.gamewith.presentation.screen

import dagger.Module

@Module
internal interface MainActivitySubcomponentBuilder {

    @Module
    interface FragmentSubcomponentBuilder
}
