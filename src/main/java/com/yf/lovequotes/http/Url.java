package com.yf.lovequotes.http;

public class Url {

    protected static final String ip = "https://api.sample.example/api/v1/";

    //分类
    public static final String wenanClass = ip + "wenan-class";

    public static final String wenanDay = ip + "wenan-day";

    public static final String wenanList = ip + "wenan-list";

}
