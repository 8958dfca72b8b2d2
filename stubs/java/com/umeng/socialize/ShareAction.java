// Stand-in for Umeng share (com.umeng.socialize.ShareAction): open() shows the board as a list dialog
// of the display list, and the picked platform goes to the board listener; share() reports onStart
// then onResult to the callback. Nothing leaves the machine; the last share is kept for tests.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    /** The media and platform of the last share (stand-in only, for tests to read). */
    public static volatile UMWeb lastMedia;
    public static volatile SHARE_MEDIA lastPlatform;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++)
            names[i] = displayList[i].toSnsPlatform().mShowWord;
        new AlertDialog.Builder(activity)
                .setTitle(config.getTitleText())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null)
                            boardListener.onclick(displayList[which].toSnsPlatform(), displayList[which]);
                    }
                })
                .show();
    }

    public void share() {
        lastMedia = media;
        lastPlatform = platform;
        // Nothing is sent, and onResult follows onStart at once, never onError or onCancel;
        // Umeng's ShareAction hands the content to the platform's app and reports the outcome
        // later.
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
