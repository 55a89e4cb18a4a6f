/*
 * Converts between 24-hour and 12-hour time text by parsing with one pattern and formatting with
 * the other.
 */
package ru.garnetix.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts "HH:mm" server times to and from the 12-hour "h:mm a" form.
 */
object AmPmUtils {

    /**
     * A null text gives "". Text that fails to parse comes back unchanged, so "abc" stays "abc".
     * Locale.US keeps the AM/PM marker and digits the same on any device language.
     */
    private fun convert(text: String?, from: String, to: String): String {
        if (text == null) return ""
        return try {
            val date = SimpleDateFormat(from, Locale.US).parse(text) ?: return text
            SimpleDateFormat(to, Locale.US).format(date)
        } catch (e: ParseException) {
            text
        }
    }

    /** "14:30" gives "2:30 PM". */
    @JvmStatic
    fun convertToAmPm(time: String?): String = convert(time, "HH:mm", "h:mm a")

    /** "2:30 PM" gives "14:30". */
    @JvmStatic
    fun convertFromAmPm(time: String?): String = convert(time, "h:mm a", "HH:mm")

    /** "2023-05-01 14:30:00" gives "2023-05-01 2:30 PM". */
    @JvmStatic
    fun convertToAmPmDate(dateTime: String?): String = convert(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd h:mm a")
}
