/*
 * Keeps a single application context for later lookups; a() throws IllegalStateException until b()
 * has stored one.
 */
package com.chibatching.kotpref

import android.content.Context

object StaticContextProvider : ContextProvider {
    private var a: Context? = null

    override fun a(): Context {
        return a ?: throw IllegalStateException("StaticContextProvider has not been initialized.")
    }

    fun b(context: Context) {
        a = context.applicationContext
    }
}
