/*
 * Lists master works page by page with sort, style and room filters, using a presenter that
 * reports back through the MasterCollectionView methods this activity implements. refresh() and
 * loadMore() set page and loadMode and then ask the presenter for data with the current filter ids
 * and collectionType. The answer arrives in showCollection, which picks showFirstPage or
 * appendPage by loadMode, or in showError, which undoes a load-more page step. Because page and
 * loadMode are shared fields, every response is handled according to the most recent request.
 * Filter menus draw their options from collectionData, the last first page, and each filter setter
 * stores the choice and calls refresh().
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.UserInfoActivity;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.home.mastercollection.MasterCollectionPresenter;
import com.velnolix.masterleague.view.main.home.mastercollection.MasterCollectionView;
import com.velnolix.masterleague.util.DensityUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 大师作品·
 */
public class MasterCollectionActivity extends BaseActivity<MasterCollectionPresenter, MasterCollectionView> implements MasterCollectionView {

    @BindView(R.id.rv_master_collection)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.ll_master_collection_filter)
    LinearLayout llFilter;
    @BindView(R.id.dv_master_collection_filter)
    View dvFilter;
    @BindView(R.id.ll_master_collection_main)
    LinearLayout llMain;
    @BindView(R.id.rfl_master_collection)
    SmartRefreshLayout rfl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.tv_master_collection_my_collection)
    TextView tvMyCollection;
    @BindView(R.id.iv_master_collection_sort)
    ImageView ivSort;
    @BindView(R.id.iv_master_collection_style)
    ImageView ivStyle;
    @BindView(R.id.iv_master_collection_room)
    ImageView ivRoom;
    @BindView(R.id.tv_master_collection_sort)
    TextView tvSort;
    @BindView(R.id.tv_master_collection_style)
    TextView tvStyle;
    @BindView(R.id.tv_master_collection_room)
    TextView tvRoom;
    @BindView(R.id.abl_ranking)
    AppBarLayout abl;
    @BindView(R.id.cdl_master_collection)
    CoordinatorLayout cdl;

    /**
     * Values sent to the server as collectionType: typeAll here, typeMine in MyCollectionActivity.
     */
    final String typeAll = "1";//全部作品
    final String typeMine = "2";//我的喜欢
    /**
     * Subclasses must set this before super.initView(), which issues the first request.
     */
    protected String collectionType = typeAll;
    /**
     * Starts at 1; loadMore raises it before the request and showError lowers it again when that
     * request fails.
     */
    protected int page = 1;//作品：页面标示
    protected int loadMode = 1;//作品：加载模式。即1是下拉刷新，2是上拉加载更多。默认为下拉刷新
    /**
     * These start as new empty beans; their ids go into every request, and the setters below
     * replace them with the user's choices.
     */
    protected MasterCollectionBean.SortDataBean sortData = new MasterCollectionBean.SortDataBean();//大师作品：排序方式
    protected MasterCollectionBean.StyleDataBean styleData = new MasterCollectionBean.StyleDataBean();//大师作品：风格
    protected MasterCollectionBean.RoomDataBean roomData = new MasterCollectionBean.RoomDataBean();//大师作品：房间类型
    /**
     * The end-of-list row, added by showNoMore and removed by the next showFirstPage.
     */
    protected View footerView;
    /**
     * Null until the first page arrives; appendPage grows its master list, and its sort, style and
     * room data fill the filter menus.
     */
    protected MasterCollectionBean collectionData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_collection;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list as parent but not attached, so it can be added as a footer later.
        footerView = LayoutInflater.from(this).inflate(R.layout.include_the_end, rv, false);
        rfl.setRefreshHeader(new MaterialHeader(this));
        rfl.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.BallPulseFooter(this));
        // Load-more waits for the first page, which it adds to; showFirstPage enables it.
        rfl.setEnableLoadmore(false);
        // onRefresh starts refresh() and onLoadmore starts loadMore().
        rfl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });

        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero or negative. Scrolling up 24dp gives alpha 0.5 and 48dp
                // gives 1, so the title fades in as the bar collapses.
                float distance = DensityUtils.dpToPx(48);
                float alpha = Math.abs(verticalOffset) / distance;
                tvTitle.setAlpha(alpha);
            }
        });
        // The spinner shown after the request is hidden again by showCollection or showError.
        refresh();
        showLoading();
    }

    @OnClick({R.id.ll_master_collection_room, R.id.tv_master_collection_my_collection, R.id.ll_master_collection_sort, R.id.ll_master_collection_style})
    public void onViewClicked(View view) {
        // Each filter case logs an analytics event first; the menu opens only once collectionData
        // exists, so a tap before the first page arrives is logged but shows nothing. The current
        // selection id is passed so the menu knows which entry is chosen.
        switch (view.getId()) {
            //排序
            case R.id.ll_master_collection_sort:
                MobclickAgent.onEvent(this, "masterCollection_filter_sort");
                if (collectionData != null) {
                    presenter.showSortMenu(this, collectionData.getSortData(), sortData.getSortId(), ivSort, dvFilter);
                }
                break;
            //风格
            case R.id.ll_master_collection_style:
                MobclickAgent.onEvent(this, "masterCollection_filter_style");
                if (collectionData != null) {
                    presenter.showStyleMenu(this, collectionData.getStyleData(), styleData.getStyleId(), ivStyle, dvFilter);
                }
                break;
            //房间
            case R.id.ll_master_collection_room:
                MobclickAgent.onEvent(this, "masterCollection_filter_room");
                if (collectionData != null) {
                    presenter.showRoomMenu(this, collectionData.getRoomData(), roomData.getRoomId(), ivRoom, dvFilter);
                }
                break;
            //我的喜欢
            case R.id.tv_master_collection_my_collection:
                MobclickAgent.onEvent(this, "masterCollection_mycollection");
                openActivityForResult(MyCollectionActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCollection(MasterCollectionBean collectionBean) {
        hideLoading();//隐藏等待动画
        // The empty-state view is decided only for first pages. For example, a first page with 0
        // works shows it, while a later page with 0 works reaches showNoMore through appendPage
        // instead.
        if (loadMode == 1) {
            // A null master list counts as empty here.
            if (collectionBean.getMasterList() == null || collectionBean.getMasterList().size() == 0) {
                findViewById(R.id.master_collection_no_date).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.master_collection_no_date).setVisibility(View.GONE);
            }
            showFirstPage(collectionBean);
        } else if (loadMode == 2) {
            appendPage(collectionBean);
        }
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();//隐藏等待动画
        // Steps back the page that loadMore already advanced, so a retry asks for the same page:
        // at page 2, loadMore sets 3, the call fails, page returns to 2 and the next loadMore
        // again asks for 3.
        if (loadMode == 2) page--;
        // Both finish calls are made because the layout may be in either state and nothing here
        // records which one.
        rfl.finishLoadmore();
        rfl.finishRefresh();
        ToastUtil.showMessage(errorMsg);
    }

    @Override
    public void refresh() {
        // Any refresh, including one after a filter change, starts again from page 1 and switches
        // responses to first-page handling.
        page = 1;
        loadMode = 1;
        presenter.loadMasterCollection(page, roomData.getRoomId(), sortData.getSortId(), styleData.getStyleId(), collectionType);
    }

    @Override
    public void loadMore() {
        // Incremented before the request, so the request carries the next page number.
        page++;
        loadMode = 2;
        presenter.loadMasterCollection(page, roomData.getRoomId(), sortData.getSortId(), styleData.getStyleId(), collectionType);
    }

    @Override
    public void showFirstPage(MasterCollectionBean bean) {
        //停止刷新
        rfl.finishRefresh();
        // Turns load-more back on, since initView and showNoMore leave it off.
        rfl.setEnableLoadmore(true);
        //删除底部文本
        if (rv.getFooterItemCount() > 0) {
            rv.removeFooterView(footerView);
        }
        //显示内容
        collectionData = bean;
        // bindList receives the same list object that appendPage later adds to through
        // collectionData.
        presenter.bindList(rv, bean.getMasterList());
    }

    @Override
    public void appendPage(MasterCollectionBean bean) {
        //停止刷新
        rfl.finishLoadmore();
        // Items go into the list held by collectionData and the adapter is told the range; with 20
        // works already shown and 10 new, it reports 10 items inserted at position 20.
        if (bean.getMasterList().size() > 0) {
            //追加数据
            int originSize = collectionData.getMasterList().size();
            collectionData.getMasterList().addAll(bean.getMasterList());
            rv.getAdapter().notifyItemRangeInserted(originSize, bean.getMasterList().size());
        } else {
            showNoMore();
        }
    }

    @Override
    public void showNoMore() {
        // Load-more stays off until the next showFirstPage turns it on.
        rfl.setEnableLoadmore(false);
        //添加底部文本
        rv.addFooterView(footerView);
    }

    @Override
    public void setSort(MasterCollectionBean.SortDataBean sortDataBean) {
        // Stores the choice, shows its name in the filter label and reloads from page 1; setStyle
        // and setRoom below do the same for their filters.
        sortData = sortDataBean;
        tvSort.setText(sortData.getSortName());
        refresh();
    }

    @Override
    public void setStyle(MasterCollectionBean.StyleDataBean styleDataBean) {
        styleData = styleDataBean;
        tvStyle.setText(styleData.getStyleName());
        refresh();
    }

    @Override
    public void setRoom(MasterCollectionBean.RoomDataBean roomDataBean) {
        roomData = roomDataBean;
        tvRoom.setText(roomDataBean.getRoomName());
        refresh();
    }

    @Override
    public void openRoaming(MasterCollectionBean.MasterListBean masterListBean) {
        Intent intent = new Intent(this, RoamingActivity.class);
        // The work travels under RoamingActivity's own key, which RoamingActivity reads back in
        // initView.
        intent.putExtra(RoamingActivity.EXTRA_MASTER_LIST_BEAN, masterListBean);
        // Uses the inherited requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openUserInfo(String userid) {
        startUserInfo(this, userid, requestCode);
    }

    /**
     * The context is cast to Activity, so it must be one, or the cast throws ClassCastException.
     */
    public static void startUserInfo(Context context, String userid, int requestCode) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // UserInfoActivity receives the id under the "userId" key.
        intent.putExtra("userId", userid);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
