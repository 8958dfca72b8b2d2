// Stand-in for Umeng share: com.umeng.socialize.bean.SHARE_MEDIA, the platforms the app offers, with
// the names the share board shows.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    /**
     * Only five platforms; Umeng's enum lists many more.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), SINA("微博"), QQ("QQ"), QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        return platform;
    }
}
