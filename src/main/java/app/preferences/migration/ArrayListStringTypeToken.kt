/*
 * Gson type token that keeps the ArrayList<String> element type for deserialization.
 */
package app.preferences.migration

import com.google.gson.reflect.TypeToken

internal class ArrayListStringTypeToken : TypeToken<ArrayList<String>>()
