/*
 * Models a deal with discount, usage and view counters, filled either by Gson through the
 * annotated keys or by the constructor from a JSON wrapper. Company data arrives in one of two
 * shapes: a nested "company" object parsed into a Company, or flat company_* fields kept in
 * private properties. getCompanyId, getCompanyName, address and getCompanyIcon use the Company
 * when it is set and the flat fields otherwise, so callers need not know which shape was received.
 */
package ru.garnetix.migration.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import ru.garnetix.R
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.data.network.deserializer.CompanyDeserializer
import ru.garnetix.util.DateUtil

class Deal {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var name: String? = null
    var company: Company? = null
    @SerializedName("link")
    var link: String? = null
    @SerializedName("time_stop")
    private var endDate: String? = null
    @SerializedName("icon")
    var icon: String? = null // Обычная
    @SerializedName("company_id")
    private var companyId: Int = 0
    @SerializedName("company_image")
    private var companyIcon: String? = null // Привязанная к Компании
    @SerializedName("company_name")
    private var companyName: String? = null
    @SerializedName("company_street")
    private var street: String? = null
    @SerializedName("company_house")
    private var house: String? = null

    @SerializedName("used_count")
    var entryCount: Int = 0
    @SerializedName("discount_value")
    var discountValue: Int = 0
    @SerializedName("view")
    var viewedCount: Int = 0

    fun setEndDate(timestamp: String?) {
        endDate = timestamp
    }

    /**
     * Parses the stored timestamp to millis through DateUtil. It then joins the day-of-month
     * number and the month text from DateUtil.getMonth with a space.
     */
    fun getEndDate(): String {
        val date = DateUtil.getMillisWithTime(endDate)
        return (DateUtil.getDayFromDate(date).toString() + " " +
                DateUtil.getMonth(DateUtil.getCalendarMonthFromDate(date)))
    }

    val backgroundRes: Int
        get() {
            // Thresholds are below 30 grey, 30 to 49 yellow, and 50 or more red; for example, a
            // discountValue of 45 picks yellow.
            when {
                discountValue < 30 -> return R.drawable.background_discount_grey
                (discountValue >= 30) && (discountValue < 50) -> return R.drawable.background_discount_yellow
                discountValue >= 50 -> return R.drawable.background_discount_red
            }
            return R.drawable.background_discount_grey
        }

    constructor(dealObject: JSON) {
        id = dealObject.getInt("id")
        name = dealObject.getString("name")
        // The icon URL gets "?size=r" appended, so "a.png" becomes "a.png?size=r".
        icon = "${dealObject.getString("icon")}?size=r"
        entryCount = dealObject.getInt("used_count")
        discountValue = dealObject.getInt("discount_value")
        viewedCount = dealObject.getInt("view")
        endDate = dealObject.getString("time_stop")
        if (dealObject.contains("company")) {
            // A separate Gson instance with CompanyDeserializer parses the nested object, and
            // isVip is then forced to false whatever the payload held.
            company = GsonBuilder().registerTypeAdapter(Company::class.java, CompanyDeserializer()).create().fromJson(dealObject.getJSONObject("company").toString(), Company::class.java)
            company?.isVip = false
        } else {
            companyId = dealObject.getInt("company_id")
            companyIcon = dealObject.getString("company_image")
            companyName = dealObject.getString("company_name")
            street = dealObject.getString("company_street")
            house = dealObject.getString("company_house")
        }
        link = dealObject.getString("link")
    }


    val discountValueText: String
        get() = "$discountValue%"

    fun getCompanyId(): Int = if (company == null) this.companyId else company!!.id

    fun getCompanyName(): String? = if (company == null) this.companyName else company!!.name

    val address: String?
        get() = if (company == null) {
            // If street is null, the result is house, which may also be null. If both are set, the
            // result is "street, house". If only street is set, the result is street.
            if (street == null) house else if (house != null) street + ", " + house else street
        } else company!!.getAddressString()

    fun getCompanyIcon(): String? = if (company == null) this.companyIcon else if (company != null && company!!.image != null) company!!.image!!.big else null
}
