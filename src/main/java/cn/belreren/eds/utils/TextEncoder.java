package cn.belreren.eds.utils;

/**
 * Prepares comment text for the server: characters outside the basic plane (emoji) are sent as
 * escapes of their UTF-16 units (a backslash, "u" and four hex digits); ContentEscaper.unescape
 * reverses it.
 */
public class TextEncoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
