/*
 * Reports whether the app runs under the huawei install channel, read through WalleChannelReader,
 * while today is still before a day limit set at build time.
 */
package com.yf.lovequotes.util;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yf.lovequotes.BuildConfig;
import com.yf.lovequotes.MyApp;

public class BuildConfigUtils {

    /**
     * 说明 判断是否为华为渠道且在有效时间内
     */
    public static boolean isHuaWei(){
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) && isTime();
    }

    /**
     * 判断是否是有效时间
     */
    public static boolean isTime(){
        String data = DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd");
        // Because the date is formatted as yyyyMMdd, its integer value grows day by day, so this
        // turns false from the day equal to BuildConfig.time onward.
        return DataUtils.StrToInt(data) < BuildConfig.time;
    }

}
