package ru.garnetix.util

import ru.garnetix.Garnetix
import ru.garnetix.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Server dates are "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"; months given as numbers are 0-based
 * (Calendar.MONTH) unless the name says otherwise.
 */
object DateUtil {

    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    private const val DATE_TIME_SHORT = "yyyy-MM-dd HH:mm"

    private var symbols = DateFormatSymbols(Locale.getDefault())

    /**
     * Reads month and day names again after the app language changed.
     */
    @JvmStatic
    fun updateResources() {
        symbols = DateFormatSymbols(Locale.getDefault())
    }

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    private fun parse(pattern: String, text: String): Long? = try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time
    } catch (e: ParseException) {
        null
    }

    private fun calendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    private fun timePattern(): String = if (Garnetix.is24HourFormat()) "HH:mm" else "h:mm a"

    /** "yyyy-MM-dd" to millis; 0 when missing or malformed. */
    @JvmStatic
    fun getMillis(date: String?): Long = date?.let { parse(DATE, it) } ?: 0L

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds) to millis; 0 when missing or malformed. */
    @JvmStatic
    fun getMillisWithTime(dateTime: String?): Long =
        dateTime?.let { parse(DATE_TIME, it) ?: parse(DATE_TIME_SHORT, it) } ?: 0L

    @JvmStatic
    fun createDateTime(date: String, time: String): Long = getMillisWithTime("$date $time")

    @JvmStatic
    fun createDate(millis: Long): String = format(DATE, millis)

    @JvmStatic
    fun createFullUnixDateTime(millis: Long): String = format(DATE_TIME, millis)

    @JvmStatic
    fun createTime(millis: Long): String = format(timePattern(), millis)

    @JvmStatic
    fun createToday(): Long = resetTimeToMidnight(System.currentTimeMillis())

    @JvmStatic
    fun resetTimeToMidnight(millis: Long): Long = calendar(millis).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** "5 May". */
    @JvmStatic
    fun createUiMonth(millis: Long): String = "${getDayFromDate(millis)} ${getMonth(getCalendarMonthFromDate(millis))}"

    /** "5 May 2023". */
    @JvmStatic
    fun createUiDateWithoutTime(millis: Long): String = "${createUiMonth(millis)} ${getYearFromDate(millis)}"

    /** "5 May 2023, 10:00". */
    @JvmStatic
    fun createUiDate(millis: Long): String = "${createUiDateWithoutTime(millis)}, ${createTime(millis)}"

    /** The date of an entry: "5 May 2023". */
    @JvmStatic
    fun createUIDate(millis: Long): String = createUiDateWithoutTime(millis)

    /**
     * "5 May, 10:00 - 11:30", followed by the length in minutes when it is given.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDateForEntry(start: Long, end: Long, length: Int = 0): String {
        val text = "${createUiMonth(start)}, ${createTime(start)} - ${createTime(end)}"
        return if (length > 0) "$text (${getUiTime(length, true)})" else text
    }

    /**
     * A duration in minutes as "1 h 30 min"; only the short form exists.
     */
    @JvmStatic
    fun getUiTime(minutes: Int, isShort: Boolean): String {
        val hours = minutes / 60
        val rest = minutes % 60
        val h = if (hours > 0) "$hours ${Garnetix.getStr(R.string.hour_short)}" else ""
        val m = if (rest > 0 || hours == 0) "$rest ${Garnetix.getStr(R.string.minute_short)}" else ""
        return "$h $m".trim()
    }

    @JvmStatic
    fun getDayFromDate(millis: Long): Int = calendar(millis).get(Calendar.DAY_OF_MONTH)

    @JvmStatic
    fun getCalendarMonthFromDate(millis: Long): Int = calendar(millis).get(Calendar.MONTH)

    @JvmStatic
    fun getYearFromDate(millis: Long): Int = calendar(millis).get(Calendar.YEAR)

    @JvmStatic
    fun getHourFromDate(millis: Long): Int = calendar(millis).get(Calendar.HOUR_OF_DAY)

    /** Calendar.SUNDAY..Calendar.SATURDAY. */
    @JvmStatic
    fun getWeekDayFromDate(millis: Long): Int = calendar(millis).get(Calendar.DAY_OF_WEEK)

    /** Days since the epoch in local time, so consecutive days differ by one. */
    @JvmStatic
    fun getDayNumber(millis: Long): Int {
        val offset = calendar(millis).let { it.get(Calendar.ZONE_OFFSET) + it.get(Calendar.DST_OFFSET) }
        return TimeUnit.MILLISECONDS.toDays(millis + offset).toInt()
    }

    /** The 1-based month of a "yyyy-MM-dd" date. */
    @JvmStatic
    fun getMonthFromMonthDate(date: String?): Int = getCalendarMonthFromDate(getMillis(date)) + 1

    /** Short day name for Calendar.SUNDAY..Calendar.SATURDAY. */
    @JvmStatic
    fun getDayName(weekDay: Int): String = symbols.shortWeekdays[weekDay]

    /** Month name as used after a day number ("5 May"), for a 0-based month. */
    @JvmStatic
    fun getMonth(month: Int): String =
        SimpleDateFormat("d MMMM", Locale.getDefault()).format(
            Calendar.getInstance().apply { set(2000, month, 1) }.time
        ).substringAfter(' ')

    /** Stand-alone month name for a calendar title, for a 0-based month. */
    @JvmStatic
    fun getFullMonth(month: Int): String =
        SimpleDateFormat("LLLL", Locale.getDefault()).format(
            Calendar.getInstance().apply { set(2000, month, 1) }.time
        ).replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
