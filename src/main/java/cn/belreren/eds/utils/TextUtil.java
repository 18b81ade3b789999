package cn.belreren.eds.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and the formats the screens show dates, prices and resource strings in.
 */
public class TextUtil {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Whether the text holds at least one Chinese character; null holds none.
     */
    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The date the text gives in the pattern, or null when it does not match.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A price with two decimals, e.g. 280 gives "280.00".
     */
    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    public static String formatString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Index of the n-th (from 1) occurrence of part in text, or -1.
     */
    public static int indexOfNth(String text, String part, int n) {
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf(part, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }
}
