package com.yf.lovequotes.pay;

import java.util.Map;

/** 支付宝 payV2 的结果 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // Null when the map has no resultStatus key.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
