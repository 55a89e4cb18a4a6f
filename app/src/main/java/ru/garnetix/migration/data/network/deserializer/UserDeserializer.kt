/*
 * Gson deserializer that builds User from a JSON object field by field, reading each value only
 * when it has the expected JSON kind. Id falls back to 0 and the other plain strings fall back to
 * empty text, while code and fileServer stay null. The nested email and icon are built only from
 * JSON objects, with their own fields defaulting the same way.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.garnetix.migration.entity.User
import java.lang.reflect.Type

/**
 * Tolerates the shapes the server sends: missing or null strings become "", and email or icon
 * that are not objects (e.g. an empty array or string) become null.
 */
class UserDeserializer : JsonDeserializer<User> {

    override fun deserialize(elem: JsonElement, jsonType: Type, jdc: JsonDeserializationContext): User {
        // Gson throws here if the element itself is not a JSON object.
        val json = elem.asJsonObject
        val email = json.objectOrNull("email")?.let {
            User.Email(it.string("value") ?: "", it.get("confirmed")?.takeIf { c -> c.isJsonPrimitive }?.asInt ?: 0)
        }
        val icon = json.objectOrNull("icon")?.let {
            User.Icon(it.get("id")?.takeIf { c -> c.isJsonPrimitive }?.asInt ?: 0, it.string("link") ?: "")
        }
        return User(
            json.get("id")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0,
            json.string("name") ?: "",
            json.string("number") ?: "",
            json.string("token") ?: "",
            email,
            icon,
            json.string("code"),
            json.string("fileServer")
        )
    }

    /**
     * Numbers and booleans are primitives too, so they come back as their text; arrays, objects
     * and JSON null give null.
     */
    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.objectOrNull(key: String): JsonObject? =
        get(key)?.takeIf { it.isJsonObject }?.asJsonObject
}
