package com.velnolix.masterleague.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import b.a.f.g;

import com.c.b.b_2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.c.d_2;
import com.umeng.socialize.media.h;
import com.umeng.socialize.media.k;
import com.umeng.socialize.shareboard.c_2;
import com.umeng.socialize.shareboard.e_2;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper {

    /**
     * The context must be an Activity; it is cast without a check.
     */
    public static void share2(final Context context, final String url, final String desc, final String title, final String image) {
        ShareAction shareAction = new ShareAction((Activity) context).setDisplayList(d_2.WEIXIN, d_2.WEIXIN_CIRCLE, d_2.SINA, d_2.QQ, d_2.QZONE);
        c_2 config = new c_2();
        config.d(false);
        config.a("分享到");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void a(e_2 snsPlatform, d_2 share_media) {
                // For QQ and QZONE, sharing goes ahead only when the callback receives true; on
                // false nothing is shared and no message is shown.
                if (share_media.equals(d_2.QQ) || share_media.equals(d_2.QZONE)) {
                    new b_2((Activity) context).c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).j(new g<Boolean>() {
                        @Override
                        public void a(Boolean aBoolean) throws Exception {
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
     * imagePath receives the image and imageUrl receives the share link from share2.
     */
    private static void shareToPlatform(d_2 platform, Context context, String imagePath, String imageUrl, String description, String title) {
        h image = new h(context, imagePath);
        k url = new k(imageUrl);
        url.a(image);
        // Only WEIXIN_CIRCLE gets the fixed prefix before the description; every other platform
        // gets the description unchanged.
        url.b(platform.equals(d_2.WEIXIN_CIRCLE) ? "示例家居.大师联盟|" + description : description);
        url.a(title);
        new ShareAction((Activity) context).withMedia(url).setPlatform(platform).setCallback(new ShareCallback()).share();
    }
}
