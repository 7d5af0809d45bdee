package com.yc.basis.entity;

/**
 * Stand-in for the maker's base library (com.yc.basis): a sign-in's outcome posted on EventBus; flag "1" is success.
 */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
