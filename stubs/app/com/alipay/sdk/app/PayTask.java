/*
 * 支付宝 SDK 的 PayTask 的替身（计费服务：支付宝的服务器在这里连不上）。
 * payV2 默认回答未支付（6001，用户取消）；只有测试自己调用 setPaid(true) 后，
 * 它才像支付宝服务器那样通知订单里的 notify_url，并回答 9000。
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        if (paid) {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                String[] kv = pair.split("=", 2);
                order.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1]) : "");
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("out_trade_no=" + order.get("out_trade_no") + "&trade_status=TRADE_SUCCESS").getBytes());
                }
                if (connection.getResponseCode() == 200) {
                    result.put("resultStatus", "9000");
                    result.put("memo", "");
                    result.put("result", "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\"}");
                }
            } catch (Exception e) {
                result.put("resultStatus", "6002");
                result.put("memo", "网络连接出错");
            }
        }
        return result;
    }
}
