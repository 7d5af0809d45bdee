/*
 * Named plan with a description and a list of weekly schedules, created empty.
 */
package com.kx.baneat.entity;

import java.util.ArrayList;

public class PlanEntity { //计划类
    public String name; //计划名称
    public String desc; //计划简介
    public ArrayList<PlanWeekEntity> weeks = new ArrayList<>();

}
