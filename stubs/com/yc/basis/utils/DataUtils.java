package com.yc.basis.utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the maker's base library (com.yc.basis): JSON, text, number and date helpers.
 */
public class DataUtils {
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key, "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int StrToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    /**
     * Parses text in the given pattern back to milliseconds; text that does not parse gives 0.
     */
    public static long timeToData(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String addZero(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    public static String getYuan() {
        return "¥";
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days in that month (1..12) of that year.
     */
    public static int getDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
