/*
 * Opens a share board for five platforms and, once the user picks one, shares a web link with a
 * thumbnail, title and description to it. QQ and QZone first ask for storage read and write
 * permission and only share if it is granted; the other platforms share at once. Each share
 * reports back through ShareCallback.
 */
package com.velnolix.masterleague.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper {

    /**
     * context must be an Activity, since it is cast both for the board and for the share itself;
     * the strings are passed to shareToPlatform unchanged.
     */
    public static void shareWeb(final Context context, final String url, final String title, final String desc, final String image) {
        ShareAction shareAction = new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText("分享到");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                    // RxPermissions emits one Boolean that is true only when every requested
                    // permission is granted; on false nothing is shared and no message is shown.
                    new RxPermissions((Activity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                shareToPlatform(share_media, context, image, url, desc, title);
                            }
                        }
                    });
                } else {
                    shareToPlatform(share_media, context, image, url, desc, title);
                }
            }
        }).open(config);
    }

    /**
     * imagePath receives the image and link receives the share link from shareWeb.
     */
    private static void shareToPlatform(SHARE_MEDIA platform, Context context, String imagePath, String link, String description, String title) {
        UMImage image = new UMImage(context, imagePath);
        UMWeb web = new UMWeb(link);
        web.setThumb(image);
        // Only WEIXIN_CIRCLE, which shows the title alone, gets the fixed prefix before the title;
        // every other platform gets the title unchanged.
        web.setTitle(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE) ? "示例家居.大师联盟|" + title : title);
        web.setDescription(description);
        // A fresh ShareAction targets only the chosen platform, unlike the board's action, which
        // lists all five.
        new ShareAction((Activity) context).withMedia(web).setPlatform(platform).setCallback(new ShareCallback()).share();
    }
}
