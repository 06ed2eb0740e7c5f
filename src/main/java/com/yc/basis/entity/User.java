/*
 * Account data that Gson parses from the server and SPUtils stores; time decides VIP status.
 */
package com.yc.basis.entity;

public class User {
    public String name, photo, vipId;
    /** 会员到期时间，毫秒 */
    public long time;
}
