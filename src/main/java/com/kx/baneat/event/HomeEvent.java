/*
 * Event object posted on EventBus to tell the home screen which view to show, with the choice
 * carried in flag.
 */
package com.kx.baneat.event;

public class HomeEvent {
    /**
     * 显示默认界面
     */
    public static final String code1 = "显示默认界面";
    /**
     * 显示禁食界面
     */
    public static final String code2 = "显示禁食界面";
    /**
     * 显示计划界面
     */
    public static final String code3 = "显示计划界面";
    /**
     * 有数据的时候直接显示首页
     */
    public static final String code4 = "有数据的时候直接显示首页";

    /**
     * Holds one of the code constants; subscribers compare it with equals.
     */
    public String flag;

    public HomeEvent(String flag) {
        this.flag = flag;
    }
}
