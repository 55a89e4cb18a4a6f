/*
 * Nested response: data holds an optional list of Bonuses entries, each pairing plain fields with
 * currency, bonus and background objects.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Bonus
import ru.garnetix.migration.entity.Currency

class UserBonusesResponse : ApiError() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("bonuses")
        var bonuses: List<Bonuses>? = null
    }

    class Bonuses {
        @SerializedName("id")
        var id: String = ""

        @SerializedName("name")
        var name: String? = null

        @SerializedName("image")
        var image: String? = null

        /**
         * Reading currency, bonus or background throws UninitializedPropertyAccessException if the
         * body left that key out or sent null, so these must be present.
         */
        @SerializedName("currency")
        lateinit var currency: Currency

        @SerializedName("bonus")
        lateinit var bonus: Bonus

        @SerializedName("background")
        lateinit var background: Background
    }

    class Background {
        @SerializedName("color")
        var color: String? = null
    }
}
