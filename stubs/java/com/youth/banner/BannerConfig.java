// Stand-in for banner 1.x: com.youth.banner.BannerConfig, the indicator places and the autoplay delay.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    public static final int TIME = 2000;
}
