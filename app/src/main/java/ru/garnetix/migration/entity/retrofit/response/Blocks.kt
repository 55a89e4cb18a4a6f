/*
 * Holds the content blocks that HomeResponse.Data carries under "blocks", as Gson builds them from
 * JSON. Every field is nullable, so a block absent from the JSON stays null.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Banner
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company

/**
 * Some JSON keys differ from the property names: "shares" fills deals and "popular" fills
 * populars. populars holds full Company objects, while favorites, vip and new hold CompanyShort.
 */
class Blocks(
    @SerializedName("favorites")
    val favorites: ArrayList<CompanyShort>?,
    @SerializedName("categories")
    val categories: ArrayList<Category>?,
    @SerializedName("vip")
    val vip: ArrayList<CompanyShort>?,
    @SerializedName("shares")
    val deals: Deals?,
    @SerializedName("popular")
    val populars: ArrayList<Company>?,
    @SerializedName("certificates")
    val certificates: ArrayList<String>?,
    @SerializedName("new")
    val new: ArrayList<CompanyShort>?,
    @SerializedName("banners")
    val banners: ArrayList<Banner>?,
    @SerializedName("examples")
    val examples: String?,
    @SerializedName("examples2")
    val examples2: String?
)
