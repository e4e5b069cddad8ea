/*
 * Each call builds a new formatter and formats the current time in the default time zone. The US
 * locale keeps the digits ASCII, so the text is the same on any device language.
 */
package com.fendabex.livestreaming.util.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDate {

    public static String getFileName() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getDateEN() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
