package com.norrilor.shoppingguide.util.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts the server's "yyyy-MM-dd HH:mm:ss" times (zone GMT+08:00) to epoch seconds.
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String ZONE = "GMT+08:00";

    private TimeUtil() {
    }

    /**
     * @return epoch seconds, or 0 when the text is not a time of that form
     */
    public static long toTimestamp(String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim();
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // over.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // The index check also rejects text that has anything left after the seconds.
        if (date == null || position.getIndex() != text.length()) {
            return 0;
        }
        // Milliseconds become seconds, truncated.
        return date.getTime() / 1000L;
    }
}
