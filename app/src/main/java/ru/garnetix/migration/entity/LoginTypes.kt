/*
 * Holds login options that Gson fills from the email, phone and social keys, and answers whether
 * phone login or a given social provider is enabled.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

class LoginTypes {
    @SerializedName("email")
    private var email = 0

    /**
     * 1 - true, 0 - false
     */
    @SerializedName("phone")
    var phone: Int = 0
        private set

    @SerializedName("social")
    var socialTypes: List<String> = emptyList()

    fun isPhone(): Boolean {
        return phone == 1
    }

    /**
     * Each social check is an exact, case-sensitive match of a list entry against a companion
     * constant, so an empty list gives false.
     */
    fun hasVk(): Boolean {
        return socialTypes.contains(VK)
    }

    fun hasFb(): Boolean {
        return socialTypes.contains(FACEBOOK)
    }

    fun hasGoogle(): Boolean {
        return socialTypes.contains(GOOGLE)
    }

    companion object {
        const val VK = "vk"
        const val FACEBOOK = "facebook"
        const val GOOGLE = "google"
    }
}
