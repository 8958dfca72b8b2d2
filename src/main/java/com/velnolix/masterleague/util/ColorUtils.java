package com.velnolix.masterleague.util;

public class ColorUtils {
    /**
     * 按顺序拆分argb颜色值
     *
     * @param argb 16进制的{@code int}型颜色值
     * @return {a:{@code &gt;&gt;&gt;24}, r:{@code &gt;&gt;16&0xFF},
     * g:{@code &gt;&gt;8&0xFF}, b:{@code &0xFF}}
     */
    public static int[] splitArgb(int argb) {
        int[] color = new int[4];
        // The unsigned shift keeps alpha in 0..255; e.g. 0xFF102030 gives {255, 16, 32, 48}.
        color[0] = argb >>> 24;
        color[1] = (argb >> 16) & 0xFF;
        color[2] = (argb >> 8) & 0xFF;
        color[3] = argb & 0xFF;
        return color;
    }
}
