package ru.garnetix.util

import java.text.DecimalFormat

object StringUtils {

    /**
     * Groups thousands and keeps up to two decimals: 12345.5 gives "12 345.5".
     */
    @JvmStatic
    fun getDecimalFormat(value: Double): String = DecimalFormat("#,##0.##").format(value)
}
