/*
 * Declares an empty Dagger module interface with no bindings or members.
 */
package jp.veldalix.gamewith.presentation.service

import dagger.Module

@Module
interface MessageReceiveFcmServiceSubcomponentBuilder
