package com.yc.basis.http;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

/**
 * Stand-in for the maker's base library (com.yc.basis): settings read from the manifest's meta-data (WX_APP_ID,
 * USER_AGREEMENT_URL, PRIVACY_URL); the agreement and privacy pages open in a browser.
 */
public class BasisInfo {
    private static String meta(String key) {
        try {
            return MyApplication.context.getPackageManager().getApplicationInfo(MyApplication.context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWxId() {
        return meta("WX_APP_ID");
    }

    private static void open(String url) {
        MyApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startXY() {
        open(meta("USER_AGREEMENT_URL"));
    }

    public static void startZC() {
        open(meta("PRIVACY_URL"));
    }
}
