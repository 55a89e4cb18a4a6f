/*
 * Provides text formatting helpers for phones, initials, money and dates. They treat null input as
 * empty text.
 */
package ru.garnetix.util

import android.util.Patterns
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

object FormatUtils {

    /**
     * Exposed as a Java field so Java code can match emails without a getter.
     */
    @JvmField
    val EMAIL_ADDRESS_PATTERN: Pattern = Patterns.EMAIL_ADDRESS

    /**
     * Char.isDigit also accepts non-ASCII Unicode digits.
     */
    @JvmStatic
    fun getDigits(text: String?): String = text?.filter { it.isDigit() } ?: ""

    /**
     * "79991234567" becomes "+7 (999) 123-45-67"; other lengths get only the plus sign.
     */
    @JvmStatic
    fun getUIPhone(phone: String?): String {
        val d = getDigits(phone)
        // "8 999 123" gives digits "8999123", length 7, so the result is "+8999123". Empty input
        // gives "".
        if (d.length != 11) return if (d.isEmpty()) "" else "+$d"
        return "+${d[0]} (${d.substring(1, 4)}) ${d.substring(4, 7)}-${d.substring(7, 9)}-${d.substring(9)}"
    }

    /**
     * The first letters of up to count words, upper-cased: "Anna Ivanova" gives "AI".
     */
    @JvmStatic
    fun getShortName(name: String?, count: Int): String =
        (name ?: "").trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(count)
            .joinToString("") { it.substring(0, 1) }.uppercase(Locale.getDefault())

    @JvmStatic
    fun toLowerCase(text: String?): String = (text ?: "").lowercase(Locale.getDefault())

    /**
     * 1500f gives "1 500", 99.5f gives "99.5".
     */
    @JvmStatic
    fun getMoneyValue(value: Float): String = DecimalFormat("#,##0.##").format(value.toDouble())

    /** "Yesterday, 10:00". */
    @JvmStatic
    fun dialogDate(day: String, time: String): String = "$day, $time"
}
