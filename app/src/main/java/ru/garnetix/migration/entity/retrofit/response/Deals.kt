/*
 * Implements ShortList for Deal, with Gson filling shortList from "list" and total from "total".
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.ShortList

class Deals(
    @SerializedName("list")
    override val shortList: ArrayList<Deal>,
    @SerializedName("total")
    override val total: Int
) : ShortList<Deal>
