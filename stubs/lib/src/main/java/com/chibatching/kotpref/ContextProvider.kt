// Stand-in for kotpref's ContextProvider (com.chibatching:kotpref): the code calls it by its short name a().
package com.chibatching.kotpref

import android.content.Context

interface ContextProvider {
    fun a(): Context
}
