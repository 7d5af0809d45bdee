/*
 * Checks a build-time date cutoff; isHuaWei additionally needs the install channel to be vivo,
 * case ignored.
 */
package com.kx.baneat.util;

import com.kx.baneat.BuildConfig;
import com.kx.baneat.MyApp;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

public class BuildConfigUtils {
    /**
     * vivo渠道且在日期内
     * */
    public static boolean isHuaWei()
    {
        return "vivo".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) && isTime();
    }

    /**
     * 是否在日期内
     * */
    public static boolean isTime()
    {
        // Dates read as yyyyMMdd numbers keep calendar order, and the cutoff day itself already
        // counts as outside.
        int now = DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(),"yyyyMMdd"));
        return now < BuildConfig.time;
    }
}
