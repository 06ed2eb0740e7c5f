/*
 * One membership plan from vip-list; its id is sent as vip_id when ordering.
 */
package com.yc.basis.entity;

public class VipEntity {
    public String id, name, zfbMoney, wxMoney;
}
