/*
 * Builds the login form as a string map of phone, password and fixed client identification fields.
 */
package ru.garnetix.migration.entity.retrofit.request

class LoginRequest(phone: String, password: String) : HashMap<String, String?>() {
    init {
        put("number", phone)
        put("password", password)
        put("source", "android")
        put("app", "garnetix.client")
        put("version", "128")
    }
}
