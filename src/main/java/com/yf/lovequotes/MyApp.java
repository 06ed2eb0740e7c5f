package com.yf.lovequotes;

import com.yc.basis.entrance.MyApplication;

public class MyApp extends MyApplication {
}
