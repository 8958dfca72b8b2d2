/*
 * Configures and tears down com.tencent.smtt.sdk WebViews. applySettings turns on caching, DOM and
 * database storage, wide viewport and JavaScript. destroyWebView releases a view in a fixed order.
 */
package com.velnolix.masterleague.util;

import android.os.Build;
import android.view.ViewGroup;

import com.velnolix.masterleague.base.MyApplication;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {
    public static void applySettings(WebSettings settings){
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(MyApplication.getInstance().getCacheDir().getAbsolutePath());//设置缓冲的路径
        settings.setDomStorageEnabled(true);//开启DOM storage API功能
        settings.setDatabaseEnabled(true);//开启database storage API功能
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        //兼容https和http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https pages load no http resources on API 21+, so no plain-http script can be injected.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //判断有网无网来调整缓存策略
        if (NetworkUtil.isNetworkAvailable()) {
            // The cache mode is chosen once, from the network state at setup, and isn't updated if
            // connectivity changes later.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    public static void destroyWebView(WebView webView){
        if(webView!=null){
            // Clients are detached and a blank page is loaded first so no callbacks or page
            // content outlive the view. The view must still have a ViewGroup parent, because it is
            // removed from that parent before destroy is called.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null,"", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
