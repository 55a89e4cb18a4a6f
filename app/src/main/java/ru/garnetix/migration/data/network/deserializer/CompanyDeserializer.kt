package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.garnetix.entity.ClientInfo
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Icon
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Titles

/**
 * Builds a Company from a JSON object by hand for Gson. id and name are read first and are
 * required; every other field is set only when its key is present. Helper methods read the image,
 * currency, schedule, titles, address and master data. The company is filled through apply, and
 * init() is called only after all fields are set.
 */
class CompanyDeserializer : JsonDeserializer<Company> {
    override fun deserialize(elem: JsonElement?, jsonType: Type, jdc: JsonDeserializationContext): Company? {
        val aJson = elem?.asJsonObject ?: return null
        val categories = ArrayList<String>()
        // A null element returns null; id and name have no presence check, so a missing key
        // throws.
        val company = Company(
                id = aJson.get("id").asInt,
                name = aJson.get("name").asString
        )
        company.apply {
            // lat and lng skip both an absent key and a JSON null, leaving latitude and longitude
            // unset.
            if (aJson.get("lat") != null) {
                if (!aJson.get("lat").isJsonNull) latitude = aJson.get("lat")?.asString
            }
            if (aJson.get("lng") != null) {
                if (!aJson.get("lng").isJsonNull) longitude = aJson.get("lng")?.asString
            }

            if (aJson.get("icon") != null) {
                icon = aJson.get("icon")?.asString
            }

            aJson.get("distance")?.let { distance = it.asInt }

            // Nested objects are turned back into JSON text and parsed with the shared
            // RetrofitManager.gson.
            if (aJson.get("background") != null) {
                background = RetrofitManager.gson.fromJson(aJson.get("background")?.asJsonObject.toString(), Icon::class.java)
            }
            if (aJson.get("client_info") != null) {
                clientInfo = RetrofitManager.gson.fromJson(aJson.get("client_info")?.asJsonObject.toString(), ClientInfo::class.java)
            }
            if (aJson.get("description") != null) {
                description = aJson.get("description")?.asString
            }
            isFavorites = aJson.get("infav")?.asBoolean?:false
            rating = aJson.get("rating")?.asFloat?:0f
            // если рейтинг не пришёл в поле "rating", берём его из "ratings"
            if (rating == 0f) {
                // Example: {"rating":0,"ratings":3.5} ends with rating 3.5; {"rating":4} keeps 4
                // and never reads "ratings".
                rating = aJson.get("ratings")?.asFloat?:0f
            }
            this.categories = categories
            image = readImages(aJson)
            currency = readCurrency(aJson)
            schedules = readSchedule(aJson)
            titles = readTitles(aJson)
            // Comparing with JsonNull.INSTANCE lets an absent key through, where ?. then sets
            // warning to null; only an explicit JSON null leaves warning untouched.
            if (aJson.get("warning") != JsonNull.INSTANCE) {
                warning = aJson.get("warning")?.asString
            }

            aJson.get("categories")?.let {
                for (category in it.asJsonArray) categories.add(category.asString)
            }

            aJson.get("phones")?.let {
                // Phones are added only if the company already has a non-null phones list.
                for (phone in it.asJsonArray) phones?.add(phone.asString)
            }

            // Only the key's presence counts: even "group_services": false or null enables group
            // services.
            if (aJson.get("group_services") != null)
                this.isGroupServiceEnabled = true
            readAddress(aJson, this)
            readMaster(aJson, this)
            // init() runs last, after the address and master data are written.
            init()
        }
        return company
    }

    /**
     * A primitive image is used as both the big and small URL; an object maps thumb to small and
     * origin to big; an absent key gives an empty Image.
     */
    private fun readImages(aJson: JsonObject): Image {
        var image = Image()
        if (aJson.get("image") == null) return image
        if (aJson.get("image")!=null && aJson.get("image").isJsonPrimitive) {
            image.big = aJson.get("image")?.asString
            image.small = aJson.get("image")?.asString
        } else {
           image = Image(
                   small = aJson.get("image").asJsonObject.get("thumb")?.asString,
                   big = aJson.get("image").asJsonObject.get("origin")?.asString
           )
        }
        return image
    }

    /**
     * A schedule array is kept as its JSON text, e.g. [1,2] becomes the string "[1,2]"; any other
     * value or absence gives an empty string.
     */
    private fun readSchedule(aJson: JsonObject): String {
        if (aJson.get("schedule") == null) return ""
        return if (aJson.get("schedule")!=null && aJson.get("schedule").isJsonArray) {
            aJson.get("schedule")?.asJsonArray.toString()
        } else {
            ""
        }
    }

    private fun readCurrency(aJson: JsonObject): Currency? {

        // An absent currency gives null; id, abbr and title are each null when missing.
        if (aJson.get("currency") == null) return null
        val cur = aJson.get("currency")
        return Currency(cur.asJsonObject.get("id")?.asString,cur.asJsonObject.get("abbr")?.asString,cur.asJsonObject.get("title")?.asString)
    }

    private fun readTitles(aJson: JsonObject): Titles? {
        return if (aJson.get("titles") != null) {
            // Labels are passed in the order service, services, resource, resources, group,
            // groups, each null when missing.
            Titles(
                    aJson.get("titles").asJsonObject.get("service")?.asString,
                    aJson.get("titles").asJsonObject.get("services")?.asString,
                    aJson.get("titles").asJsonObject.get("resource")?.asString,
                    aJson.get("titles").asJsonObject.get("resources")?.asString,
                    aJson.get("titles").asJsonObject.get("group")?.asString,
                    aJson.get("titles").asJsonObject.get("groups")?.asString
            )
        } else null
    }

    /**
     * Later keys win: is_freelancer overrides isMaster, and any master_id forces true and sets
     * workerID, so {"is_freelancer":false,"master_id":7} gives a master with workerID 7.
     */
    private fun readMaster(aJson: JsonObject, company: Company) {
        var isMaster = aJson.get("isMaster") != null && aJson.get("isMaster")!!.asBoolean
        if (aJson.get("is_freelancer") != null) {
            isMaster = aJson.get("is_freelancer")!!.asBoolean
        }
        if (aJson.get("master_id") != null) {
            isMaster = true
            company.workerID = aJson.get("master_id")?.asInt?:0
        }
        company.isMaster = isMaster
    }

    private fun readAddress(aJson: JsonObject, company: Company) {
        if (aJson.get("street") != null) {
            company.street = aJson.get("street")?.asString
        }
        if (aJson.get("house") != null) {
            if (!aJson.get("house").isJsonNull) {
                company.house = aJson.get("house")?.asString
            }
        }
        // "address", when present, overwrites the house value read from "house".
        if (aJson.get("address") != null) {
            company.house = aJson.get("address")?.asString
        }
    }
}
