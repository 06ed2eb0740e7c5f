package com.yf.lovequotes.http;

import com.yc.basis.http.BasisInfo;

public class Url {

    /**
     * Paths are appended directly to ip, so ip must end with the path separator.
     */
    protected static final String ip = BasisInfo.ip;

    //分类
    public static final String wenanClass = ip + "wenan-class";

    public static final String wenanDay = ip + "wenan-day";

    public static final String wenanList = ip + "wenan-list";

}
