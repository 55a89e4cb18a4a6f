/*
 * A compact company record with only id, image, name and categories. It is filled either by Gson
 * from JSON or by copying from a full Company.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Image

class CompanyShort(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("name")
    val name: String,
    @SerializedName("categories")
    val categories: ArrayList<String>,
) {

    /**
     * Copies four fields from Company, mapping companyName to name.
     */
    constructor(company: Company) : this(
        company.id,
        company.image,
        company.companyName,
        company.categories
    )

    /**
     * Strips brackets from the list's toString. For example, ["Cafe", "Bar"] becomes "Cafe, Bar";
     * brackets inside a category name are removed too.
     */
    fun getCategoriesString() = categories.toString().replace("[", "").replace("]", "")

}
