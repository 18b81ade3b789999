package cn.belreren.eds.utils;

import java.util.Calendar;

/**
 * Dates in the server's unit, seconds.
 */
public class DateUtils {

    /**
     * The end of today (next local midnight) in seconds: flash sales ending later are not shown yet.
     */
    public static long getCutoffTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }
}
