/*
 * Converts dates to and from yyyy-MM-dd text with one shared formatter, and gives the current time
 * in seconds and today's date.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String format(Date date) {
        return dateFormat.format(date);
    }

    public static Date parse(String dateString) {
        try {
            return dateFormat.parse(dateString);
        } catch (ParseException ignored) {
            // Text that cannot be parsed yields null, not an exception.
            return null;
        }
    }

    public static long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis());
    }

    public static Date today() {
        // Formatting and then parsing drops the time of day, giving midnight of the current local
        // date.
        return parse(format(new Date(Calendar.getInstance().getTimeInMillis())));
    }
}
