/*
 * Scales sizes measured on a 720 by 1080 design to the current screen.
 */
package com.velnolix.masterleague.util;

import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.device.StatusBarUtil;

/**
 * 屏幕适配工具
 */

public class ScreenUtils {

    /**
     * 设计图尺寸
     */
    public static final int DESIGN_WIDTH = 720;
    public static final int DESIGN_HEIGHT = 1080;

    /**
     * 重新计算View的宽（根据不同的分辨率）
     *
     * @param width view的宽
     * @return 计算后的宽
     */
    public static int scaleWidth(int width) {
        // Integer maths truncates: on a 1080-pixel-wide screen, 100 becomes 1080*100/720 = 150.
        return MyApplication.getInstance().screenWidth * width / DESIGN_WIDTH;
    }

    /**
     * 重新计算View的高（根据不同的分辨率）
     *
     * @param height view的高
     * @return 计算后的高
     */
    public static int scaleHeight(int height) {
        // Height is scaled against screen height minus the navigation bar: with 1920 and 120, 60
        // becomes 1800*60/1080 = 100.
        return (int) (MyApplication.getInstance().screenHeight - StatusBarUtil.getNavigationBarHeight()) * height / DESIGN_HEIGHT;
    }

}
