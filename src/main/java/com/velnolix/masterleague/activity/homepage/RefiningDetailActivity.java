/*
 * Shows one article, passed in as a RefiningBean under the intent extra "refiningBean", inside the
 * web view inherited from WebActivity, with a title bar tied to scrolling and a share button.
 * initView reads the bean, puts its title into both title views, starts loading its URL and shows
 * the loading indicator. onPageLoaded reveals the page only if onLoadError has not run first, and
 * onLoadError records the failure and toasts its description. Activity results are forwarded to
 * UMShareAPI so the share library receives the outcome of the screens it opens.
 */
package com.velnolix.masterleague.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.share.ShareHelper;
import com.velnolix.masterleague.util.DensityUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

public class RefiningDetailActivity extends WebActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.iv_refining_detail_share)
    ImageView ivShare;
    @BindView(R.id.dv_title)
    View dvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sv_refining)
    MyScrollView sv;

    /**
     * Set by onLoadError and cleared nowhere in this class, so after one load error the web view
     * stays hidden for the rest of this screen.
     */
    private boolean loadFailed;
    /**
     * Null when the activity is started without the extra; then nothing is loaded, no indicator is
     * shown and the share button does nothing.
     */
    private RefiningBean refiningBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refining_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Hands the scroll view the title text and divider views, a 48dp distance and a color
        // resource; how they change while scrolling is up to MyScrollView.
        sv.bindScrollFade(null, DensityUtils.dpToPx(48),R.color.color_while,tvTitle,dvTitle);
        refiningBean = (RefiningBean) getIntent().getSerializableExtra("refiningBean");
        //在加载完毕前不显示页面，避免加载404页面
        webView.setVisibility(View.GONE);
        if(refiningBean != null){
            tvTitle.setText(refiningBean.getTitle());
            tvTitleTop.setText(refiningBean.getTitle());
            webView.loadUrl(refiningBean.getUrl());
            // The indicator is only shown when a load was started, so it is not left spinning when
            // there is no bean.
            showLoading();
        }
    }

    /**
     * Left empty so the page's own title never replaces the bean title set in initView.
     */
    @Override
    protected void updateTitle(WebView view, String title) {

    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        if(!loadFailed){
            view.setVisibility(View.VISIBLE);
        }
        // hideLoading runs whether or not the page is revealed, so a failed load also ends the
        // indicator.
        hideLoading();
    }

    @Override
    protected void onLoadError(WebView webView, int code, final String desc, String failUrl) {
        super.onLoadError(webView, code,desc,failUrl);
        // The flag must be set here, before any later onPageLoaded call, because onPageLoaded
        // checks it to keep the failed page hidden.
        loadFailed = true;
        hideLoading();
        ToastUtil.showMessage(desc);
    }

    @OnClick(R.id.iv_refining_detail_share)
    public void onViewClicked() {
        // Opened without a topic, there is nothing to share.
        if (refiningBean == null)
            return;
        // Shares the article's URL, title, description and image, all taken from the bean.
        ShareHelper.shareWeb(this,refiningBean.getUrl(),refiningBean.getTitle(),refiningBean.getDecribe(),refiningBean.getImage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first; the share library then gets the same request code, result
        // code and data.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
