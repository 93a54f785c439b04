package com.alipay.sdk.app;

/** Lets a test play a paid Alipay payment: the payment stand-in (PayTask) answers "not paid" unless set here. */
public final class AlipayForTests {

    private AlipayForTests() {
    }

    public static void setPaid(boolean paid) {
        PayTask.paidByTest = paid;
    }
}
