/*
 * Writes entries into the Android calendar provider through the application's ContentResolver.
 * addEvent first resolves a calendar id. getCalendarId picks an account name, using the stored
 * preference or else the first Google account. It then searches calendars owned by that account
 * for one whose display name equals the app name, and creates a local calendar through
 * addToLocalCalendar if none matches. The event is inserted with the caller's id as its row id, so
 * deleteEvent and updateEvent can later address it by that same number without resolving the
 * calendar again.
 */
package ru.garnetix.util

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.preferences.Preferences

object CalendarHelper {

    /**
     * Only columns 0 and 2 are read back; the index constants below must stay in step with this
     * array's order.
     */
    private val EVENT_PROJECTION = arrayOf(
        CalendarContract.Calendars._ID,  // 0
        CalendarContract.Calendars.ACCOUNT_NAME,  // 1
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,  // 2
        CalendarContract.Calendars.OWNER_ACCOUNT // 3
    )
    private const val PROJECTION_ID_INDEX = 0
    private const val PROJECTION_DISPLAY_NAME_INDEX = 2

    /**
     * Prefers the stored account name; only when it is empty does it fall back to the first
     * account of type com.google, and with no such account the stored value is returned as it was.
     */
    private fun getAccountName(): String {
        var accountName = Preferences.getInstance().accountName
        if (TextUtils.isEmpty(accountName)) {
            val accounts =
                AccountManager.get(Garnetix.appContext).getAccountsByType("com.google")
            if (!accounts.isEmpty()) {
                accountName = accounts[0].name
            }
        }
        return accountName
    }

    private val contentResolver: ContentResolver
        get() = Garnetix.appContext.contentResolver

    // Looks up the app's calendar for the account, creating a local one if none is found
    @Suppress("DEPRECATION")
    private fun getCalendarId(): String? {
        val accountName = getAccountName()
        var cursor: Cursor? = null
        var calendarId: String? = null
        try {
            // A calendar qualifies only when both its account name and its owner account equal the
            // resolved account name.
            cursor = contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION,
                "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?))",
                arrayOf(accountName, accountName),
                null
            )
            if (cursor != null) {
                var list = ""
                while (cursor.moveToNext()) {
                    val cursorString =
                        cursor.getString(PROJECTION_DISPLAY_NAME_INDEX)
                    list += "$cursorString;\n"
                    // Matching is by exact display name against the app_name string, so a renamed
                    // calendar or a different translation of that string is not found, and a new
                    // calendar gets created instead.
                    if (cursorString == Garnetix.getStr(R.string.app_name)) {
                        calendarId = cursor.getLong(PROJECTION_ID_INDEX).toString()
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // A failed query, for instance a SecurityException when calendar permission is
            // missing, is only printed; the method then falls through to creating a calendar.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // When no matching calendar was found or the query failed, a new local calendar is
        // inserted and its id returned instead.
        return if (!calendarId.isNullOrEmpty()) {
            calendarId
        } else addToLocalCalendar(accountName)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun addEvent(eventId: Long, title: String, description: String, startMillis: Long, endMillis: Long) {
        val calendarId = getCalendarId()
        // addToLocalCalendar reports failure as "0", so both an empty id and "0" mean there is no
        // calendar, and the event is dropped without any error.
        if (TextUtils.isEmpty(calendarId) || calendarId == "0") {
            return
        }
        val event = ContentValues()
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        // The caller's eventId becomes the provider row id; deleteEvent and updateEvent rely on
        // this to find the event by the same number.
        event.put(CalendarContract.Events._ID, eventId)
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.DTSTART, startMillis)
        event.put(CalendarContract.Events.DTEND, endMillis)
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, Garnetix.appContext.packageName)
        event.put(CalendarContract.Events.CUSTOM_APP_URI, "garnetix_online://entry/$eventId")

        contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
    }

    /**
     * Creates a visible, owner-access local calendar named after the app and coloured with the
     * accent colour, returning its id as a string or "0" on any failure.
     */
    private fun addToLocalCalendar(accountName: String): String {
        val contentValues = ContentValues()
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        contentValues.put(
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.ACCOUNT_TYPE_LOCAL
        )
        contentValues.put(
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            Garnetix.getStr(R.string.app_name)
        )
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1)
        contentValues.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
        contentValues.put(CalendarContract.Calendars.DIRTY, 1)
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        contentValues.put(
            CalendarContract.Calendars.CALENDAR_COLOR,
            Garnetix.getClr(Preferences.getInstance().getColorAccent())
        )
        // The provider accepts inserts into the calendars table only from a sync adapter, so the
        // URI carries CALLER_IS_SYNCADAPTER plus an account name and type that match the inserted
        // values.
        val builder =
            CalendarContract.Calendars.CONTENT_URI.buildUpon().appendQueryParameter(
                CalendarContract.CALLER_IS_SYNCADAPTER,
                "true"
            ).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName).appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
            ).build()
        val resultUri: Uri?
        try {
            resultUri = contentResolver.insert(builder, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
            return "0"
        }
        if (resultUri != null) {
            // The new id is the URI's last path segment, e.g. .../calendars/17 gives "17"; a
            // missing or empty segment becomes "0".
            return resultUri.lastPathSegment?.takeIf{ it.isNotEmpty() } ?: "0"
        }
        return "0"
    }

    @JvmStatic
    fun deleteEvent(eventId: Long) {
        // Deletes by the row id that addEvent set to the caller's eventId; nothing checks whether
        // such a row exists.
        val deleteUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        contentResolver.delete(deleteUri, null, null)
    }

    @JvmStatic
    fun updateEvent(
        eventId: Long, title: String, description: String, startMillis: Long,
        endMillis: Long
    ) {
        // Only title, description and times change; calendar, time zone and app link keep the
        // values set by addEvent.
        val event = ContentValues()
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.DTSTART, startMillis)
        event.put(CalendarContract.Events.DTEND, endMillis)

        val updateUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        contentResolver.update(updateUri, event, null, null)
    }
}
