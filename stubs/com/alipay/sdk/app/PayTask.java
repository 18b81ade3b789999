package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (a pay service, not rebuilt): every payment comes back unpaid ("6001", left by the
 * payer) unless a test itself has called setPaidForTest(true).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payments come back paid ("9000"). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers in Alipay's result form: resultStatus={code};result={text};memo={text}. */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here, while Alipay's PayTask reads the order and
        // shows its own checkout.
        return "resultStatus={" + (paidForTest ? "9000" : "6001") + "};result={};memo={}";
    }
}
