/*
 * Robolectric tests for WebActivity, which loads the URL passed under URL_KEY into an X5 web view
 * held in fl_web_main. The first test reaches the shadowed android.webkit.WebView inside the X5
 * wrapper and drives its callbacks by hand. It fetches the page with OkHttp, feeds the title to
 * the chrome client, makes a link load in place, and checks teardown on destroy. The second test
 * drives full-screen video through the X5 WebChromeClient and checks that the page comes back.
 */
package com.velnolix.masterleague.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import com.tencent.smtt.sdk.WebChromeClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The X5 web view has no X5 core here and runs on the system WebView, which Robolectric does not
 * render: the test fetches the page and reports its title the way the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsUrlShowsPageTitleAndFollowsLinksInPlace() throws Exception {
        String url = TestSupport.server().baseUrl() + "/h5/topic/1";
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL_KEY, url)).setup();
        WebActivity activity = controller.get();
        // The X5 view is the first child of fl_web_main and wraps the system WebView as its own
        // first child. Both getChildAt(0) calls depend on nothing being added before them.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_web_main)).getChildAt(0);
        android.webkit.WebView engine = (android.webkit.WebView) x5.getChildAt(0);
        ShadowWebView shadow = shadowOf(engine);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The activity is expected to refuse mixed content, meaning http resources on an https
        // page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The title is cut between the first title tags, and +7 skips the seven characters of
        // "<title>". A page without a title makes indexOf return -1, and substring then throws.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadow.getWebChromeClient().onReceivedTitle(engine, title);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        String link = TestSupport.server().baseUrl() + "/h5/work/1";
        // Calling shouldOverrideUrlLoading directly checks that a link opens in the same view: the
        // last loaded URL becomes the link.
        shadow.getWebViewClient().shouldOverrideUrlLoading(engine, link);
        assertEquals(link, shadow.getLastLoadedUrl());

        controller.destroy();
        // Destroying the activity must remove the web view from its container, leaving fl_web_main
        // with no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_web_main)).getChildCount());
    }

    @Test
    public void fullScreenVideoClosedTwiceLeavesThePage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL_KEY, TestSupport.server().baseUrl() + "/h5/topic/1")).setup().get();
        WebChromeClient client = activity.webView.getWebChromeClient();
        View video = new View(activity);
        // Showing the custom view replaces the page with the video view, so ll_web_main leaves the
        // hierarchy. The empty lambda is the callback the engine would otherwise supply.
        client.onShowCustomView(video, () -> { });
        assertNull(activity.findViewById(R.id.ll_web_main));
        client.onHideCustomView();
        // A second hide must be harmless: it must not throw, and the page must stay restored.
        client.onHideCustomView();
        assertNull(video.getParent());
        assertNotNull(activity.findViewById(R.id.ll_web_main));
    }
}
