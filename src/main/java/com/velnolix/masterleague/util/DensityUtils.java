/*
 * Converts dp to pixels with the screen density; 10 dp at density 2.0 gives 20.5, truncated to 20.
 */
package com.velnolix.masterleague.util;

import com.velnolix.masterleague.base.MyApplication;

public class DensityUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
