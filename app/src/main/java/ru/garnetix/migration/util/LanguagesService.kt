/*
 * Holds the fixed list of supported language–region pairs, each with an icon. It answers whether a
 * locale matches one of them. It also derives the current language code from the stored app
 * language and the repository's region.
 */
package ru.garnetix.migration.util

import java.util.ArrayList
import java.util.Locale

import ru.garnetix.R
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.module.auth.lang.LangItem
import ru.garnetix.preferences.Preferences

object LanguagesService {
    val langs: ArrayList<LangItem> = ArrayList()

    /**
     * The Locale constructor lowercases the language and uppercases the country, so
     * lowercase-region input still matches entries such as "BR".
     */
    fun containsCurrentLocation(lang: String, region: String): Boolean {
        val compareLocal = Locale(lang, region)
        return containsCurrentLocation(compareLocal)
    }

    /**
     * Linear scan that is true only when language and country both match one entry:
     * Locale("pt","BR") matches, while Locale("pt","AO") does not.
     */
    fun containsCurrentLocation(currLocal: Locale): Boolean {
        for (langItem in langs) {
            if (langItem.lang == currLocal.language && langItem.region == currLocal.country) {
                return true
            }
        }
        return false
    }

    val currentLang: String
        get() {
            var currLang = Preferences.getInstance().appLang
            // Only the combination "pt" plus region "BR" is rewritten to "pb"; any other stored
            // value is returned unchanged.
            if (currLang == "pt" && RepositoryImpl.getInstance().region == "BR") {
                currLang = "pb"
            }
            return currLang
        }

    /**
     * Filled once when the object is first used. The list is public and mutable, so later
     * additions change the lookups.
     */
    init {
        langs.add(LangItem("RU", "ru", R.drawable.ic_russia_round))
        langs.add(LangItem("US", "en", R.drawable.ic_usa_round))
        langs.add(LangItem("ES", "es", R.drawable.ic_spain_round))
        langs.add(LangItem("DE", "de", R.drawable.ic_germany_round))
        langs.add(LangItem("PT", "pt", R.drawable.ic_portugal_round))
        langs.add(LangItem("BR", "pt", R.drawable.ic_brazil_round))
        langs.add(LangItem("EE", "ee", R.drawable.ic_estonia_round))
        langs.add(LangItem("UA", "uk", R.drawable.ic_ukraine_round))
        langs.add(LangItem("TR", "tr", R.drawable.lang_tr))
        langs.add(LangItem("IN", "hi", R.drawable.lang_hindi))
    }
}
