package com.yf.lovequotes;

public final class BuildConfig {
    /** 华为审核期截止日 yyyyMMdd，已过 */
    public static final int time = 20230101;
}
