package com.yf.lovequotes.pay;

import java.util.Map;

/** 支付宝 payV2 的结果 */
public class PayResult {
    private final String resultStatus, result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
