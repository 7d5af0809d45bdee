package com.yc.basis.entity;

/**
 * Stand-in for the maker's base library (com.yc.basis): a payment's outcome, posted on EventBus.
 */
public class PayEntity {
    public String msg;

    public PayEntity(String msg) {
        this.msg = msg;
    }
}
