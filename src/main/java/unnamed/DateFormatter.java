/*
 * Turns the server's match times into Dates and display strings; format goes through parse and
 * falls back to the raw text when parsing fails.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Match times as the league API sends them ("yyyy-MM-dd HH:mm:ss", local time).
 */
public class DateFormatter {

    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The server time as a Date, or null when it does not read as one.
     */
    public static Date parse(String serverDate) {
        try {
            // A new SimpleDateFormat on each call means no instance is shared between threads;
            // Locale.US keeps parsing the same whatever the device language. Null input throws
            // NullPointerException, caught below, so null gives null.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(serverDate);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The server time written with pattern in the default locale; the text unchanged when it does
     * not read as a time.
     */
    public static String format(String serverDate, String pattern) {
        Date date = parse(serverDate);
        if (date == null) {
            return serverDate;
        }
        // Example: with pattern "HH:mm", a server time ending in 19:45:00 gives "19:45".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
