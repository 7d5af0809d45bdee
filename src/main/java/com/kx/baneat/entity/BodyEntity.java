/*
 * Daily body measurement whose identity is only its date, so two entries for the same day are
 * equal even with different numbers. Sorting puts later years and months first but orders days
 * ascending inside a month: 2021-12-03 comes before 2021-12-05, which comes before 2021-11-30.
 */
package com.kx.baneat.entity;

import java.util.Objects;

public class BodyEntity implements Comparable<BodyEntity> {
    public float number;
    public int year;
    public int month;
    public int day;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BodyEntity that = (BodyEntity) obj;
        // number is left out on purpose so a set or list lookup finds the day's entry whatever
        // value it holds.
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day);
    }

    @Override
    public int compareTo(BodyEntity o) {
        if (year != o.year) {
            return year > o.year ? -1 : 1;
        } else {
            if (month != o.month) {
                return month > o.month ? -1 : 1;
            }
        }
        return day - o.day;
    }
}
