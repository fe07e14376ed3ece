/*
 * Passes the given Context's application context to StaticContextProvider for later lookups.
 */
package com.chibatching.kotpref

import android.content.Context

object b_2 {
    fun a(context: Context) {
        StaticContextProvider.b(context.applicationContext)
    }
}
