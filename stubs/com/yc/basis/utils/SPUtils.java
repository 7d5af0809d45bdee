package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

/**
 * Stand-in for the maker's base library (com.yc.basis): the signed-in user, agreement and ad settings, kept in
 * SharedPreferences. Only the sign-in stand-in (never VIP) or a test's own call stores a user.
 */
public class SPUtils {
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void saveUser(String token, User user) {
        sp().edit().putString("token", token).putString("user", new Gson().toJson(user)).apply();
    }

    public static void clearUser() {
        sp().edit().remove("token").remove("user").apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static User getUser() {
        User user = new Gson().fromJson(sp().getString("user", ""), User.class);
        return user == null ? new User() : user;
    }

    /**
     * A signed-in user holding a VIP product that has no expiry time or has not expired yet.
     */
    public static boolean isVip() {
        User user = getUser();
        return isLogin() && !DataUtils.isEmpty(user.vipId) && (user.time == 0 || user.time > System.currentTimeMillis());
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }
}
