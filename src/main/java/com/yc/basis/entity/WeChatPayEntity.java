/*
 * WeChat order fields from vip-order; the JSON key "package" is a Java keyword, so it maps to
 * packageValue.
 */
package com.yc.basis.entity;

import com.google.gson.annotations.SerializedName;

public class WeChatPayEntity {
    public String appid, partnerid, prepayid, noncestr, timestamp, sign;
    @SerializedName("package")
    public String packageValue;
}
