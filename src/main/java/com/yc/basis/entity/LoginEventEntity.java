/*
 * Login result event; mobileLogin posts one with flag "1" on EventBus.
 */
package com.yc.basis.entity;

/** 登录结果："1" 成功，"0" 失败 */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
