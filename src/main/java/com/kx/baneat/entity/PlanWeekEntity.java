/*
 * Serializable week of a plan: its week number, a skip marker text and an initially empty list of
 * time slots.
 */
package com.kx.baneat.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanWeekEntity implements Serializable {
    public ArrayList<PlanTimeEntity> times = new ArrayList<>();
    public int week; //周
    public String jumpOver; //跳过第二天标记
}
