package com.yf.lovequotes.util;

import java.util.Calendar;

public class SignUtil {

    /** "y-M-d" 是星期几，0 为星期日 */
    public static int getWeek(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 日历从星期日开始，1 号前空几格 */
    public static int getUpShowDay(int week) {
        return week;
    }

    /** 某年某月的天数 */
    public static int getDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
