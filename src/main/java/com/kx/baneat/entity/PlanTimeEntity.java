/*
 * Serializable single plan slot holding the fasting and non-fasting hours, a display day range and
 * start and end times.
 */
package com.kx.baneat.entity;

import java.io.Serializable;

public class PlanTimeEntity implements Serializable {
    public int fastingTime; //禁食时间
    public int noFastingTime; //不禁食时间
    public String day; //时间    15:00-次日20:00
    public String startTime;
    public String endTime;

}
