package com.kx.baneat.entity;

public class RecordEntity implements Comparable<RecordEntity> {
    //1; 禁食 2; 进食  3; 体重 其他; 喝水
    public int type;
    public int hour = 0;
    public int minute;
    public String day; //日期
    public String startTime; //1 开始时间
    public String endTime; //1 结束时间
    public String name; //名称

    /**
     * Sorts newest day first by string order; a record with a null day sorts last instead of
     * throwing.
     */
    @Override
    public int compareTo(RecordEntity o) {
        try {
            return o.day.compareTo(day);
        } catch (Exception e) {
            return day == null ? (o.day == null ? 0 : 1) : -1;
        }
    }
}
