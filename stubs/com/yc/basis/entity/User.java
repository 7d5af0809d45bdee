package com.yc.basis.entity;

/**
 * Stand-in for the maker's base library (com.yc.basis): the signed-in user; vipId names the VIP product held and
 * time is when it expires (ms).
 */
public class User {
    public String name;
    public String photo;
    public String vipId;
    public long time;
}
