/*
 * Plain JUnit checks of the rules behind validation, hashing, text helpers, date handling, comment
 * text escaping and Alipay result parsing, each traced through worked inputs and their boundaries.
 */
package cn.belreren.eds;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.belreren.eds.models.buy.AliPayResult;
import cn.belreren.eds.utils.ContentEscaper;
import cn.belreren.eds.utils.DateUtils;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.utils.TextEncoder;
import cn.belreren.eds.utils.TextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of utils and models that the jobs rest on; plain JUnit, no Android runtime needed.
 */
public class DataRulesTest {

    @Test
    public void passwordAndEmailRules() {
        // Six characters with both letters and digits pass; all digits, all letters, five
        // characters, seventeen characters, a space or an underscore fail.
        assertTrue(PasswordValidator.isValid("eds123456"));
        assertTrue(PasswordValidator.isValid("Ab1234"));
        for (String bad : new String[]{null, "", "123456", "abcdefg", "ab123", "abc123abc123abc12", "abc 123", "abc12_3"}) {
            assertFalse(bad, PasswordValidator.isValid(bad));
        }
        // An address needs a local part, an "@", a domain containing a dot, and no spaces.
        assertTrue(PasswordValidator.isValidEmail("li.wei@shop.example"));
        for (String bad : new String[]{null, "", "li.wei", "li@wei", "@shop.example", "li wei@shop.example"}) {
            assertFalse(bad, PasswordValidator.isValidEmail(bad));
        }
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        // Digests are lowercase hex of the UTF-8 bytes; the empty string still hashes, while null
        // gives null rather than throwing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", HashUtil.md5("中文"));
        assertNull(HashUtil.md5(null));
    }

    @Test
    public void textChecksAndSearch() {
        assertTrue(TextUtil.containsChinese("HTTP 401 登录已失效"));
        // Half-width katakana and a middle dot do not count as Chinese.
        assertFalse(TextUtil.containsChinese("HTTP 500 ・ ｱ"));
        assertFalse(TextUtil.containsChinese(null));
        assertTrue(TextUtil.isEmpty(null) && TextUtil.isEmpty(""));
        // isNotEmpty does not trim, so a single space is not empty.
        assertTrue(TextUtil.isNotEmpty(" "));
        // The count n is 1-based: the first "#" is at index 1, the second at 3, and asking past
        // the last match gives -1.
        assertEquals(3, TextUtil.indexOfNth("a#b#c#", "#", 2));
        assertEquals(1, TextUtil.indexOfNth("a#b#c#", "#", 1));
        assertEquals(-1, TextUtil.indexOfNth("a#b#c#", "#", 4));
        // Prices always keep two decimals, so 279.5 becomes "279.50".
        assertEquals("279.50", TextUtil.formatPrice(280 - 0.5));
    }

    @Test
    public void datesFormatParseAndCutoff() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // formatDateTime takes milliseconds, and parseDate returns null on a mismatched pattern
        // instead of throwing.
        long cutoff = TextUtil.parseDate("2016-12-27 00:00:00", pattern).getTime();
        assertEquals("2016-12-27 00:00:00", TextUtil.formatDateTime(cutoff));
        assertEquals("2016-12-27 00:00:01", TextUtil.formatDateTime(cutoff + 1000));
        assertNull(TextUtil.parseDate("27.12.2016", pattern));

        // getCutoffTime is in seconds, not milliseconds: the next local midnight, strictly after
        // now and at most a day ahead.
        long now = System.currentTimeMillis() / 1000;
        long endOfToday = DateUtils.getCutoffTime();
        assertTrue(endOfToday > now && endOfToday <= now + 24 * 3600);
        assertEquals("00:00:00", new SimpleDateFormat("HH:mm:ss").format(new Date(endOfToday * 1000)));
    }

    @Test
    public void commentTextEscapesEmojiAndComesBack() {
        String text = "好看😀!";
        String sent = TextEncoder.encode(text);
        assertEquals("好看\\ud83d\\ude00!", sent);
        assertEquals(text, ContentEscaper.unescape(sent));
        // An escape with fewer than four hex digits is left as written, and null passes through
        // both calls as null.
        assertEquals("plain \\u12 text", ContentEscaper.unescape("plain \\u12 text"));
        assertNull(ContentEscaper.unescape(TextEncoder.encode(null)));
    }

    @Test
    public void aliPayResultSplitsStatusAndResult() {
        // Values are read from the braces after each key in any key order; empty braces give "",
        // and a null input gives a null status.
        AliPayResult paid = new AliPayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&success=\"true\"", paid.getResult());
        AliPayResult cancelled = new AliPayResult("resultStatus={6001};result={};memo={用户中途取消}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
        assertNull(new AliPayResult(null).getResultStatus());
    }
}
