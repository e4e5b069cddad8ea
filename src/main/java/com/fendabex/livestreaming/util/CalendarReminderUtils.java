/*
 * Writes event reminders into the Android calendar provider. findOrCreateCalendar picks a calendar
 * id. addCalendarEvent inserts an event there, then an alert reminder tied to the new event's id,
 * and deleteCalendarEvent removes events by title. Every call goes through the ContentResolver, so
 * without the calendar read and write permissions the provider throws SecurityException.
 */
package com.fendabex.livestreaming.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/** Game reminders in the device calendar, in a local calendar of the app's own when none exists. */
public class CalendarReminderUtils {
    private static final String ACCOUNT_NAME = "livestreaming";

    /**
     * Returns the id of the first calendar the provider lists, whichever account owns it.
     * Otherwise it creates a local calendar and returns that id, or -1 when the insert gives no
     * uri.
     */
    private static long findOrCreateCalendar(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Inserting a calendar is allowed only as a sync adapter, so the uri carries that flag
        // along with the same account name and type as the row.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** Adds a two-hour event at startMillis with a reminder previousDate days before (0: at the start). */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis, int previousDate) {
        long calendarId = findOrCreateCalendar(context);
        // No calendar could be found or made, so nothing is added.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Two hours later: 2 × 60 × 60 × 1000 = 7,200,000 ms.
        event.put(CalendarContract.Events.DTEND, startMillis + 2 * 60 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // Without an event id the reminder has nothing to attach to.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Converts days to minutes: previousDate 1 gives 1440, so the alert fires a day before the
        // start; 0 fires at the start.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // A failed insert here leaves the event in place without a reminder.
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes the events with exactly this title. */
    public static void deleteCalendarEvent(Context context, String title) {
        // Matches across every calendar, not only the one that findOrCreateCalendar returns.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }
}
