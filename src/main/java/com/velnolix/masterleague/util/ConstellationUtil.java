/*
 * Splits the date on dashes, then compares the day with the first day of the month's second sign
 * to choose between two adjacent entries of the sign table.
 */
package com.velnolix.masterleague.util;

/**
 * The star sign of a birthday given as yyyy-MM-dd.
 */
public class ConstellationUtil {
    // The first day of each sign, by month: a day before it belongs to the previous sign.
    private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(String date) {
        // The input needs at least three dash-separated parts; fewer throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] parts = date.split("-");
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        // For 1990-01-15, 15 < FIRST_DAYS[0] = 20 gives SIGNS[0]; for 12-25, 25 >= 22 gives
        // SIGNS[12], which is why SIGNS has thirteen entries.
        return day < FIRST_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}
