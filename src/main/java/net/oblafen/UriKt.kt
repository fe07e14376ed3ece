/*
 * Flattens a URI's query into name-value pairs, so a=1&a=2 gives two pairs, one per value.
 */
package net.oblafen

import android.net.Uri

fun Uri.queryParameterPairs(): List<Pair<String, String>> {
    val parameterNames = queryParameterNames.takeUnless { it.isEmpty() } ?: return emptyList()
    return parameterNames.flatMap { name -> getQueryParameters(name).map { value -> name to value } }
}
