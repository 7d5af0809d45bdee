package com.yc.basis.entity;

/**
 * Stand-in for the maker's base library (com.yc.basis): a VIP product and its price for each pay type.
 */
public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;

    public VipEntity(String id, String name, String zfbMoney, String wxMoney) {
        this.id = id;
        this.name = name;
        this.zfbMoney = zfbMoney;
        this.wxMoney = wxMoney;
    }
}
