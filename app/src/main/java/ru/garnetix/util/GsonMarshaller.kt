/*
 * Turns any value, null included, into a JSON string with a new default Gson.
 */
package ru.garnetix.util

import com.google.gson.Gson

object GsonMarshaller {
    @JvmStatic
    fun marshal(value: Any?): String = Gson().toJson(value)
}
