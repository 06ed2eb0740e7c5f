/*
 * Payment result event; BasisVipActivity toasts its message and may refresh the user.
 */
package com.yc.basis.entity;

public class PayEntity {
    public String message;

    public PayEntity(String message) {
        this.message = message;
    }
}
