/*
 * Companion factories fill an empty map with a phone number passed through FormatUtils.getDigits,
 * a type and a method. Each factory returns a new map.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.util.FormatUtils

class CheckPhoneRequest : HashMap<String, String?>() {
    companion object {
        @JvmStatic
        fun social(phone: String?, type: String?, method: String): CheckPhoneRequest = CheckPhoneRequest().apply {
            put("number", FormatUtils.getDigits(phone))
            put("type", type)
            put("api", "1")
            put("method", method)
        }

        @JvmStatic
        fun recovery(phone: String?, type: String?, method: String): CheckPhoneRequest = CheckPhoneRequest().apply {
            put("number", FormatUtils.getDigits(phone))
            put("type", type)
            put("api", "1")
            put("method", method)
        }

        @JvmStatic
        fun registration(phone: String?, name: String?, password: String?, type: String?, method: String): CheckPhoneRequest = CheckPhoneRequest().apply {
            // Unlike the other two factories, this one adds name and password and puts no api
            // entry.
            put("type", type)
            put("number", FormatUtils.getDigits(phone))
            put("name", name)
            put("password", password)
            put("method", method)
        }
    }
}
