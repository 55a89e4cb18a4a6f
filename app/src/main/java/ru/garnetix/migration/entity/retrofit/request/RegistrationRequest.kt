/*
 * Builds the registration form: name, phone, email and password are each added only when non-null,
 * so a missing value drops its key.
 */
package ru.garnetix.migration.entity.retrofit.request

class RegistrationRequest(phone: String?, email: String?, name: String?, password: String?, code: String) : HashMap<String, String>() {
    init {
        if (name != null) {
            put("name", name)
        }
        if (phone != null) {
            put("number", phone)
        }
        if (email != null) {
            put("email", email)
        }
        if (password != null) {
            put("password", password)
        }
        // The code and the fixed app and version entries are always sent.
        put("key_token", code)
        put("app", "beauty.admin")
        put("version", "128")
    }
}
