/*
 * Mutable hour, minute and second counter, all starting at zero.
 */
package com.kx.baneat.entity;

public class TimingEntity {
    public int hour = 0;
    public int minute = 0;
    public int second = 0;

}
