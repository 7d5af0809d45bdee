/*
 * Plain data holder for a blood sugar stage: a level, a name, a description and its start and end
 * time values.
 */
package com.kx.baneat.entity;

public class BloodSugarEntity {
    public int level;
    public String name;
    public String desc;
    public int startTime;
    public int endTime;
}
