/*
 * Shows a paged list loaded through the presenter, with pull to refresh and pull to load more.
 * pageNum and loadMode record which request is in flight, and showRefiningList and showError use
 * loadMode to decide whether to replace the list, append to it, or undo the page step. When a
 * loaded page is empty, load more is switched off and an end footer is added; the next refresh
 * undoes both.
 */
package com.velnolix.masterleague.activity.homepage;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.view.main.home.RefiningView;
import com.velnolix.masterleague.home.RefiningPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RefiningActivity extends BaseActivity<RefiningPresenter, RefiningView> implements RefiningView{

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.dv_title) View dvTitle;
    @BindView(R.id.ll_title) LinearLayout llTitle;
    @BindView(R.id.rv_refing) MyRecyclerView recyclerView;
    @BindView(R.id.rfl_refining) SmartRefreshLayout rflRefining;

    // 1: refresh, 2: load more
    private int loadMode = 1;
    /**
     * Page last requested; a refresh resets it to 1, and each load more raises it before the
     * request.
     */
    private int pageNum = 1;
    private View footerView;
    private List<RefiningBean> refiningList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refining;
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(this,"refining_homepage");
        recyclerView.bindScrollFade(null,DensityUtils.dpToPx(48.0F), R.color.color_while,tvTitle,dvTitle);
        MaterialHeader header = new MaterialHeader(this);
        header.setBackgroundResource(R.color.color_while);
        rflRefining.setRefreshHeader(header);
        rflRefining.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.BallPulseFooter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Inflated against the list to get layout params but not attached; it is added only when
        // no more pages remain.
        footerView = LayoutInflater.from(this).inflate(R.layout.include_the_end,recyclerView,false);
        //设置刷新和拉载的监听
        rflRefining.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RefiningActivity.this.onRefresh();
            }
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                onLoadMore();
            }
        });
        // The first load goes through the refresh path, so its result replaces the list and its
        // failure shows the load-failed view.
        onRefresh();
        //加载动画
        showLoading();
    }

    public void onRefresh(){
        pageNum = 1;
        loadMode = 1;
        presenter.loadRefining(pageNum);
    }

    public void onLoadMore(){
        pageNum ++;
        loadMode = 2;
        presenter.loadRefining(pageNum);
    }

    @Override
    public void showRefiningList(List<RefiningBean> beanList) {

        hideLoading();
        if (loadMode == 1){
            refreshList(beanList);
        }else if (loadMode == 2){
            appendList(beanList);
        }
    }
    @Override
    public void showError(String msg) {

        hideLoading();
        if (loadMode == 1){
            showLoadFailed();
            rflRefining.finishRefresh();
        }else if (loadMode == 2){
            // Rolls back the page step so the next load more asks for the same page: a failure on
            // page 3 leaves pageNum at 2, and the retry requests 3 again.
            pageNum--;
            rflRefining.finishLoadmore();
        }
    }

    @Override
    public void refreshList(List<RefiningBean> beanList) {

        rflRefining.finishRefresh();
        rflRefining.setEnableLoadmore(true);
        // Removes the end footer left by an earlier empty page, so it does not stay below new
        // results.
        if (recyclerView.getFooterItemCount() > 0){
            recyclerView.removeFooterView(footerView);
        }
        // refiningList is the same object handed to presenter.setupList, so appendList can grow it
        // in place.
        refiningList = beanList;
        presenter.setupList(recyclerView,beanList);
    }

    @Override
    public void appendList(List<RefiningBean> beanList) {
        rflRefining.finishLoadmore();
        if (beanList.size() > 0){
            // Inserted items start at the old size: 20 items plus a page of 10 notifies positions
            // 20 to 29.
            int pos = refiningList.size();
            refiningList.addAll(beanList);
            recyclerView.getOriginAdapter().notifyItemRangeInserted(pos,beanList.size());
        }else {
            showNoMore();
        }
    }

    @Override
    public void showNoMore() {

        rflRefining.setEnableLoadmore(false);
        recyclerView.addFooterView(footerView);
    }

    @Override
    public void openDetail(RefiningBean bean) {

        //按主题点击统计
        MobclickAgent.onEvent(this,"refining_topic");
        Intent intent = new Intent(this, RefiningDetailActivity.class);
        intent.putExtra("refiningBean",bean);
        startActivity(intent);
    }
}
