package com.yc.basis.entity;

/**
 * Stand-in for the maker's base library (com.yc.basis): the fields of a WeChat PayReq for one order.
 */
public class WeChatPayEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
