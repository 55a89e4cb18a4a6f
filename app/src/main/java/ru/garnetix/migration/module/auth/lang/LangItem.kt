/*
 * Holds one language option: the language and region codes plus an icon drawable. The two names
 * are recomputed from Locale on each read, one in the app's locale and one in the option's own
 * locale.
 */
package ru.garnetix.migration.module.auth.lang

import androidx.annotation.DrawableRes
import java.util.Locale
import kotlin.text.capitalize
import ru.garnetix.preferences.Preferences

class LangItem (
    val region: String,
    val lang: String,
    @DrawableRes val langIcon: Int
)  {

    val oneLangName: String
        get() {
            val localeName: String = Locale(lang, region).getDisplayName(Preferences.getInstance().getAppLocale())
            return localeName.capitalize()
        }

    val diffLangName: String
        get() {
            // For example, "de" with "DE" gives "Deutsch (Deutschland)", and capitalize
            // upper-cases its first letter.
            val localeName: String = Locale(lang, region).getDisplayName(Locale(lang, region))
            return localeName.capitalize()
        }
}
