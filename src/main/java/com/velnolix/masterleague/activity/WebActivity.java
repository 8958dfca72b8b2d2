/*
 * Shows a web page in a com.tencent.smtt WebView that is created in code and added to the
 * fl_web_main container, loading the address from the URL_KEY extra. Both clients forward their
 * events to protected hook methods that subclasses can override; in this class only link handling
 * and the title update do work. Fullscreen media swaps the page layout for the media view in
 * landscape, and leaving it swaps the layout back in portrait. The WebView is released in
 * onDestroy.
 */
package com.velnolix.masterleague.activity;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.util.WebViewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView 容器
 */

public class WebActivity extends BaseActivity {
    private final String TAG = "WebActivity";
    /**
     * Intent extra key under which the caller puts the address to open.
     */
    public static final String URL_KEY = "url"; // 启动参数
    @BindView(R.id.fl_web_main)
    FrameLayout flMain; // 布局容器

    /**
     * Protected so subclasses can read the address; null when the extra is absent.
     */
    protected String url; // 加载的网址
    protected WebView webView; // WebView 实例

    @Override
    protected void initView() {
        // 窗口像素格式设为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 网址
        url = getIntent().getStringExtra(URL_KEY);

        // 初始化用于显示网页内容的 WebView
        webView = new WebView(this);
        // The WebView fills the container in both directions.
        flMain.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 加载相关设置
        WebSettings settings = webView.getSettings();
        // Applies the shared WebView settings from WebViewUtils before any page loads.
        WebViewUtils.applySettings(settings);

        // 设置WebView事件监听者
        webView.setWebViewClient(createWebViewClient());
        // 设置WebChrome事件监听者
        webView.setWebChromeClient(createWebChromeClient());

        // 已指定加载网址
        if (!TextUtils.isEmpty(url)) {
            // An empty or missing address leaves the WebView blank; a subclass can still load
            // content through the protected webView field.
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    /**
     * 创建 WebView 内容加载的监听者
     *
     * @return 可被子类覆写，以实现特定的事件监听者，下同
     */
    @NonNull
    protected WebViewClient createWebViewClient() {
        // onPageFinished and onReceivedError run the default handling first and then the hook;
        // shouldOverrideUrlLoading returns the hook's result directly.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                onPageLoaded(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onLoadError(view, errorCode, description, failingUrl);
            }
        };
    }

    /**
     * 处理 WebView url 请求，默认在当前 WebView 中载入该链接
     */
    protected boolean handleUrlLoading(WebView webView, String url) {
        // Loads the link in this same WebView and returns true, so the client does not load it again.
        webView.loadUrl(url);
        return true;
    }

    /**
     * WebView 网页加载完毕事件
     */
    protected void onPageLoaded(WebView webView, String url) {
    }

    /**
     * WebView 加载错误事件
     */
    protected void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * 创建 WebView 事件交互的监听者
     */
    @NonNull
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            // 用于记录自定义视图相关信息
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View customView;
            View contentView;

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // progress is the WebView's 0 to 100 load value, passed on to onLoadProgress.
                onLoadProgress(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                updateTitle(webView, title);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // 设置横屏（等场景适用自定义视图，如视频）
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 设置全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The page layout ll_web_main is taken out of its parent, and the custom view is
                // added to that same parent; contentView is kept so it can be put back later.
                contentView = findViewById(R.id.ll_web_main);
                ViewGroup parent = (ViewGroup) contentView.getParent();
                parent.removeView(contentView);
                parent.addView(view);

                // Both are kept for onHideCustomView.
                customView = view;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // 恢复竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // 退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Tells the WebView the custom view has been hidden, then drops the callback so
                // this happens only once.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                // Puts the saved content view back in the parent that held the custom view, once.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(contentView);
                    customView = null;
                }
            }
        };
    }

    /**
     * WebView 加载进度改变事件
     */
    protected void onLoadProgress(WebView webView, int progress) {
    }

    /**
     * 更新标题
     */
    protected void updateTitle(WebView webView, String title) {
        // Looked up on every title change, so the layout must contain a tv_title view.
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView through WebViewUtils after the base teardown.
        WebViewUtils.destroyWebView(webView);
    }
}
