/*
 * Parses the pay result once in the constructor; the getters then return the parts, or null when a
 * part was absent or the input empty.
 */
package cn.belreren.eds.models.buy;

import android.text.TextUtils;

/**
 * The string Alipay's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", split
 * into its parts. resultStatus "9000" is paid, "8000" still being confirmed, anything else failed.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts are matched by prefix; memo and any other keys are skipped.
        for (String part : rawResult.split(";")) {
            // Must be tested before result, because resultStatus also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // A part without the key={...} shape yields an empty string; for example,
        // resultStatus=9000 without braces gives "", not 9000.
        return part.startsWith(prefix) && part.endsWith("}") ? part.substring(prefix.length(), part.length() - 1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
