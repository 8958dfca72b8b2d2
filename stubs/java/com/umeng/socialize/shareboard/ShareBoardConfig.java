// Stand-in for Umeng share: com.umeng.socialize.shareboard.ShareBoardConfig, the board's title (the
// stand-in's board is a list dialog, which has no page indicator).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private String titleText;

    public String getTitleText() {
        return titleText;
    }

    public ShareBoardConfig setTitleText(String title) {
        titleText = title;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visibility) {
        // Ignored; Umeng's config toggles the board's page indicator.
        return this;
    }
}
