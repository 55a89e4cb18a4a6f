/*
 * Builds the recovery form: a null phone or code leaves its key out, while password is always put.
 */
package ru.garnetix.migration.entity.retrofit.request

class RecoveryRequest(phone: String?, code: String?, password: String) : HashMap<String, String>() {

    init {
        phone?.let { put("number", it) }
        code?.let { put("key_token", it) }
        put("password", password)
    }
}
