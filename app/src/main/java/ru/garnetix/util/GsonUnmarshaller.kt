/*
 * Builds an instance of the given class from a JSON string with a new default Gson.
 */
package ru.garnetix.util

import com.google.gson.Gson

object GsonUnmarshaller {
    @JvmStatic
    fun <T> unmarshal(type: Class<T>, json: String?): T = Gson().fromJson(json, type)
}
