/*
 * Shows one master work's VR page, passed in under EXTRA_MASTER_LIST_BEAN, inside the web view
 * inherited from WebActivity, with a progress bar until loading ends and a share button. initView
 * reads the work and starts loading its VR URL with the web view hidden. onPageLoaded then hides
 * the bar and reveals the page. Without the extra, nothing is loaded and share does nothing.
 * Activity results go on to UMShareAPI for the share flow.
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.share.ShareHelper;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class RoamingActivity extends WebActivity {
    /**
     * MasterCollectionActivity.openRoaming uses this key when it starts this screen.
     */
    public static final String EXTRA_MASTER_LIST_BEAN = "masterListBean";
    @BindView(R.id.loading)
    ProgressBar loading;

    /**
     * Null when the activity is started without the extra.
     */
    private MasterCollectionBean.MasterListBean masterListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_roaming;
    }

    @Override
    protected void initView() {
        super.initView();
        masterListBean = (MasterCollectionBean.MasterListBean) getIntent().getSerializableExtra(EXTRA_MASTER_LIST_BEAN);
        if (masterListBean != null) {
            // Hidden only when a load starts; onPageLoaded shows it again.
            webView.setVisibility(View.GONE);
            webView.loadUrl(masterListBean.getVrUrl());
        }
    }

    /**
     * Left empty so the page's own title is never shown.
     */
    @Override
    protected void updateTitle(WebView view, String title) {

    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // Nothing here checks for a load error, so the page is shown after any finished load.
        loading.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_roaming_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_roaming_share:
                // Opened without a work, there is nothing to share.
                if (masterListBean == null)
                    break;
                // The event is logged only when there is a work to share.
                MobclickAgent.onEvent(this, "masterCollection_share");
                // The first entry of the image list is used as the share image; a work without
                // images is shared without one.
                ShareHelper.shareWeb(this, masterListBean.getVrUrl(), masterListBean.getTitle(), masterListBean.getDetail(), masterListBean.getImageList().isEmpty() ? null : masterListBean.getImageList().get(0));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first; the share library then gets the same request code, result
        // code and data.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
