/*
 * Serializable fasting plan option: a display label, the fasting and eating hours, and a count
 * that OneAdapter uses to decide how many indicator images to select.
 */
package com.kx.baneat.entity;

import java.io.Serializable;

public class FastingEntity implements Serializable {
    public String time;
    public int fastingTime; //禁食时间
    public int diningTime; //用餐时间
    public int count;

    public FastingEntity() {
    }

    public FastingEntity(String time, int count) {
        this.time = time;
        this.count = count;
    }

    public FastingEntity(String time, int fastingTime, int diningTime, int count) {
        this.time = time;
        this.fastingTime = fastingTime;
        this.diningTime = diningTime;
        this.count = count;
    }


}
