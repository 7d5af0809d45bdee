package com.yc.basis.utils.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the maker's base library (com.yc.basis): the channel the installed package carries, read from the
 * manifest's CHANNEL meta-data (this build writes none, so it is null).
 */
public class WalleChannelReader {
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
