/*
 * Sealed base type for a main-thread coroutine dispatcher that also implements Delay.
 */
package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerContext: MainCoroutineDispatcher(), Delay
