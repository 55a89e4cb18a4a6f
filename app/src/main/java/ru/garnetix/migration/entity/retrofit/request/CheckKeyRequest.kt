/*
 * Wraps a phone number, type and key token as request fields.
 */
package ru.garnetix.migration.entity.retrofit.request

class CheckKeyRequest(val phone: String?, val type: String?, val key: String?) : HashMap<String, String?>() {
    init {
        put("number", phone)
        put("type", type)
        put("key_token", key)
    }
}
