/*
 * Data holder for starting a fast: a type, fasting hours, a start time value, a name and a level.
 */
package com.kx.baneat.entity;

public class StartEntity { //开始禁食
    public int type;
    public int fastingHour;
    public long startDay;
    public String name;
    public int level;
}
