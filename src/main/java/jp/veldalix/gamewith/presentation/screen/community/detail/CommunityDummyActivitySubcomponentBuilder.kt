/*
 * Declares an empty Dagger module that contributes no bindings of its own.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import dagger.Module

@Module
interface CommunityDummyActivitySubcomponentBuilder
