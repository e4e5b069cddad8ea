/*
 * Acts as a content provider for the calendar authority and keeps calendars, events and reminders
 * in three tables of an in-memory SQLite database. Each query, insert, update or delete picks its
 * table from the first path segment of the URI and passes the selection straight to SQLite.
 * install must run first, because it creates the provider and thereby the database. count lets
 * tests check rows directly.
 */
package com.fendabex.livestreaming;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The host's calendar provider, played by the tests: calendars, events and reminders in memory. */
public class CalendarHost extends ContentProvider {
    /**
     * Created in onCreate, so every other method depends on install having run.
     */
    private SQLiteDatabase db;

    public static CalendarHost install() {
        // Registers under the calendar provider's authority, so app code that resolves calendar
        // URIs reaches this object.
        return Robolectric.setupContentProvider(CalendarHost.class, "com.android.calendar");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that disappears with the provider.
        db = SQLiteDatabase.create(null);
        // The columns have no declared types, so SQLite stores whatever the ContentValues hold.
        db.execSQL("create table calendars(_id integer primary key, name, account_name, account_type, calendar_displayName,"
                + " visible, calendar_access_level, ownerAccount, calendar_timezone, sync_events)");
        db.execSQL("create table events(_id integer primary key, title, description, calendar_id, dtstart, dtend, hasAlarm, eventTimezone)");
        db.execSQL("create table reminders(_id integer primary key, event_id, minutes, method)");
        return true;
    }

    private static String table(Uri uri) {
        // Only the first segment matters: a path of events/5 still targets the whole events table,
        // and only the selection narrows the rows.
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends the new row id to the URI; a failed insert gets -1 from SQLite, so the returned
        // id is -1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Counts matching rows in a table directly, and a null selection counts every row.
     */
    public int count(String table, String selection, String... args) {
        Cursor cursor = db.query(table, null, selection, args, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
