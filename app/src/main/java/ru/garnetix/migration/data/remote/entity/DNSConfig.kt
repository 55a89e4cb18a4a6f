/*
 * Models the whole remote DNS config and builds two lists from it for callers to walk through: a
 * duplicate-free, ordered list of DNS addresses and the global config URLs not yet checked.
 * createDnsList also reads the saved DNS and the selected country code from the two preferences
 * singletons. The Parcel form holds version and both defaults, then each nested list as a count
 * followed by its inline items.
 */
package ru.garnetix.migration.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.preferences.Preferences


class DNSConfig(

    @SerializedName("version")
    val version: Int,

    @SerializedName("default_in")
    val defaultIn: String,

    @SerializedName("default_out")
    val defaultOut: String,

    @SerializedName("dns_configs")
    val dnsConfigs: List<CountryConfig>,

    @SerializedName("global_configs")
    var globalConfigs: List<GlobalConfig>


) : Parcelable {

    /**
     * The result runs in this order: saved DNS, defaultIn, the matched country's DNS in list order
     * (priority is ignored), then defaultOut. LinkedHashSet drops repeats but keeps each address
     * at its first position. For example, saved a, defaultIn a, country list b, c and defaultOut c
     * give a, b, c.
     */
    fun createDnsList(): ArrayList<String> {
        //создаем список уникального днс соблюдая очередность их добавления

        val dnsSet = LinkedHashSet<String>()
        dnsSet.add(PreferencesImpl.getInstance().dns)
        dnsSet.add(defaultIn)

        for (it in dnsConfigs) {
            // Only the first matching entry is used. The selected code is lower-cased but country
            // is not, so an entry matches only when it is stored in lower case.
            if (it.country == Preferences.getInstance().checkedCountryCode.toLowerCase(Locale.ROOT)) {
                dnsSet.addAll(it.list.map { dns -> dns.dns })
                break
            }
        }
        dnsSet.add(defaultOut)
        return ArrayList(dnsSet.toList())
    }


    fun createFilesList(alreadyCheckedFiles: ArrayList<String>): ArrayList<String> {
        //создаем список файлов, которые уже не были проверены
        val filesSet = ArrayList<String>()
        for (it in globalConfigs) {
            // Keeps globalConfigs order. A URL that appears twice in globalConfigs also appears
            // twice in the result, because the result is not a set.
            if (!alreadyCheckedFiles.contains(it.url)) {
                filesSet.add(it.url)
            }
        }
        return filesSet
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeString(defaultIn)
        parcel.writeString(defaultOut)
        parcel.writeInt(dnsConfigs.size)
        for (dnsRegionConfig in dnsConfigs) {
            dnsRegionConfig.writeToParcel(parcel, flags)
        }
        parcel.writeInt(globalConfigs.size)
        for (globalRegionConfig in globalConfigs) {
            globalRegionConfig.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DNSConfig> {
        override fun createFromParcel(parcel: Parcel): DNSConfig {

            val version = parcel.readInt()
            val defaultIn = parcel.readString()
            val defaultOut = parcel.readString()
            var dnsConfigsSize = parcel.readInt()
            val dnsConfigs = ArrayList<CountryConfig>(dnsConfigsSize)
            for (x in 0 until dnsConfigsSize) {
                dnsConfigs.add(CountryConfig.createFromParcel(parcel))
            }

            // The same counter is reused for the global list size, which is read after all country
            // records.
            dnsConfigsSize = parcel.readInt()
            val globalConfigs = ArrayList<GlobalConfig>(dnsConfigsSize)
            for (x in 0 until dnsConfigsSize) {
                globalConfigs.add(GlobalConfig.createFromParcel(parcel))
            }

            return DNSConfig(version, defaultIn, defaultOut, dnsConfigs, globalConfigs)
        }

        override fun newArray(size: Int): Array<DNSConfig?> {
            return arrayOfNulls(size)
        }
    }


}
