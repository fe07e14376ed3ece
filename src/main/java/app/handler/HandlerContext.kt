package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.d1_2

/**
 * Sealed, so every subclass must sit in this package and module.
 */
sealed class HandlerContext: d1_2(), Delay
