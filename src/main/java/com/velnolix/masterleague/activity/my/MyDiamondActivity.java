/*
 * Runs the diamond balance screen. Setup builds a static table and tip texts on how to earn
 * diamonds, sets up two tabs that switch between that section and an exchange record list, and
 * sends the first loadDiamondInfo request. Pull-to-refresh repeats the request. showDiamondInfo
 * fills in the three counts, builds a fresh adapter for the gift list or shows an empty state, and
 * broadcasts the present count. showDiamondError shows a toast and leaves the previous values in
 * place.
 */
package com.velnolix.masterleague.activity.my;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.DiamondInfoBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.customView.TableView;
import com.velnolix.masterleague.entity.TabEntity;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.profile2.DiamondPresenter;
import com.velnolix.masterleague.util.DateUtils;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.my.DiamondView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class MyDiamondActivity extends BaseActivity<DiamondPresenter, DiamondView>
		implements DiamondView {

	@BindView(R.id.tv_my_diamond_hava_num)
	TextView tvHavaNum;
	@BindView(R.id.tv_my_diamond_all_num)
	TextView tvAllNum;
	@BindView(R.id.tv_my_diamond_exchanged_num)
	TextView tvExchangedNum;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.fl_my_diamond)
	FrameLayout flMyDiamond;
	@BindView(R.id.rfl_my_diamond)
	SmartRefreshLayout rflMyDiamond;
	@BindView(R.id.tab_my_diamond)
	CommonTabLayout tabMyDiamond;
	@BindView(R.id.rl_my_diamond_top)
	RelativeLayout rlTop;
	@BindView(R.id.sv_my_diamond)
	MyScrollView svMyDiamond;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.ll_my_diamond_getway)
	LinearLayout llGetway;
	@BindView(R.id.ll_my_diamond_exchange_record)
	LinearLayout llExchangeRecord;
	@BindView(R.id.rv_exchange_record)
	SwipeMenuRecyclerView rvExchangeRecord;
	@BindView(R.id.tv_getway)
	TableView tvGetway;
	@BindView(R.id.tv_my_diamond_getway_item1_2)
	TextView tvItem1_2;
	@BindView(R.id.tv_my_diamond_getway_item2_2)
	TextView tvItem2_2;
	@BindView(R.id.tv_my_diamond_getway_item3_2)
	TextView tvItem3_2;
	@BindView(R.id.tv_my_diamond_getway_item4_2)
	TextView tvItem4_2;
	@BindView(R.id.tv_my_diamond_getway_item6_2)
	TextView tvItem6_2;
	@BindView(R.id.tv_no_exchange_record)
	TextView tvNoRecord;
	/**
	 * Filled once by initTabs, since each call appends one entry per title.
	 */
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
	private String[] tabTitles;

	@Override
	protected void initView() {
		// The status bar is set to the same red that the refresh header and the title fade use.
		setStatusBarColor(ContextCompat.getColor(this, R.color.color_red));
		// This runs before the request is sent, so the exchange list's layout manager is in place
		// before showDiamondInfo sets an adapter.
		initGetWayView();
		initTabs();
		//给出特殊布局显示出来的时机和其他参数
		svMyDiamond.bindScrollFade(null, DensityUtils.dpToPx(48.0F), R.color.color_red, tvTitle);

		//调用一次请求，得刷新数据
		presenter.loadDiamondInfo();
		// The loading indicator shows until showDiamondInfo or showDiamondError hides it.
		showLoading();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_diamond;
	}

	private void initTabs() {
		tabTitles = new String[]{
				getString(R.string.my_diamond_get_way),
				getString(R.string.my_diamond_exchange_record)
		};
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}
		tabMyDiamond.setTabData(tabEntities);
		tabMyDiamond.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int i) {
				// Tab 0 shows the earning section and tab 1 shows the exchange record. Other
				// indices change nothing.
				switch (i) {
					case 0:
						llGetway.setVisibility(View.VISIBLE);
						llExchangeRecord.setVisibility(View.GONE);
						break;
					case 1:
						llGetway.setVisibility(View.GONE);
						llExchangeRecord.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}

			@Override
			public void onTabReselect(int i) {

			}
		});

		MaterialHeader header = new MaterialHeader(this);
		header.setBackgroundResource(R.color.color_red);
		rflMyDiamond.setRefreshHeader(header);
		// The footer is a placeholder. Load-more has no data to fetch on this screen.
		rflMyDiamond.setRefreshFooter(new FalsifyFooter(this));
		// Only onRefresh reloads diamond info; onLoadmore sends no request.
		rflMyDiamond.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				// Load-more is closed at once so the footer never stays in the loading state.
				rflMyDiamond.finishLoadmore();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				presenter.loadDiamondInfo();
			}
		});
	}

	void initGetWayView() {
		tvGetway.clearTable().setHeader(new String[]{
				getString(R.string.my_diamond_getway_itemlast2_1),
				getString(R.string.my_diamond_getway_itemlast2_2)
		});

		// The loop is bounded by amounts, so rewards needs at least as many entries or rewards[i]
		// throws. For example, 4 amounts with 3 rewards fails on the fourth row.
		String[] amounts = getResources().getStringArray(R.array.getway_amounts);
		String[] rewards = getResources().getStringArray(R.array.getway_mydiamond_rewards);
		for (int i = 0, size = amounts.length; i < size; i++) {
			tvGetway.addRow(amounts[i], rewards[i]);
		}
		// Rows added above take effect only after this refresh.
		tvGetway.refreshTable();
		// Each tip is parsed as HTML so that the diamond count shows in red inside the sentence.
		tvItem1_2.setText(Html
				.fromHtml("注册成功即送<font color='#d6001d'>10</font>钻石；"));
		tvItem2_2.setText(
				Html.fromHtml("完整填写个人资料送<font color='#d6001d'>10</font>钻石；"));
		tvItem3_2.setText(Html.fromHtml("小单元闯关成功送<font color='#d6001d'>2</font>钻石；<br>" +
				"每通过一次晋级考试送<font color='#d6001d'>10</font>钻石；"));
		tvItem4_2.setText(Html
				.fromHtml("每升一级再送<font color='#d6001d'>1</font>钻石；"));
		tvItem6_2.setText(Html.fromHtml(
				"每天首次成功分享大师集的作品或炼金术专题到社交平台都可以获得<font color='#d6001d'>1</font>钻石；"));

		initExchangeRecord();
	}

	private void initExchangeRecord() {
		// The list takes no focus in touch mode, does not nest-scroll, and refuses vertical
		// scrolling, so it never scrolls by itself.
		rvExchangeRecord.setFocusableInTouchMode(false);
		rvExchangeRecord.setNestedScrollingEnabled(false);
		rvExchangeRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
	}


	/**
	 * 钻石信息显示回调
	 */
	@Override
	public void showDiamondInfo(DiamondInfoBean bean) {
		hideLoading();
		// The refresh header is closed here too, because this callback answers both the first load
		// and pull-to-refresh.
		rflMyDiamond.finishRefresh();

		tvHavaNum.setText(String.valueOf(bean.getPresentDiamonds()));
		tvAllNum.setText(String.valueOf(bean.getTotalDiamonds()));
		tvExchangedNum.setText(String.valueOf(bean.getPayDiamonds()));

		// getGiftList must not return null, because size is called on it directly.
		if (bean.getGiftList().size() > 0) {
			// This end marker is not a bound field, so it is looked up each time.
			findViewById(R.id.ll_the_end).setVisibility(View.VISIBLE);
			tvNoRecord.setVisibility(View.GONE);
			rvExchangeRecord.setVisibility(View.VISIBLE);
			// Every successful load replaces the adapter with a new one built on the latest gift
			// list.
			rvExchangeRecord.setAdapter(
					new CommonAdapter<DiamondInfoBean.GiftListBean>(this, R.layout.item_rv_exchange_record
							, bean.getGiftList()) {
						@Override
						protected void convert(ViewHolder holder,
										 DiamondInfoBean.GiftListBean bean, int i) {
							TextView tvContent =
									holder.getView(R.id.tv_item_rv_exchange_record_content);
							TextView tvNum =
									holder.getView(R.id.tv_item_rv_exchange_record_num);
							TextView tvTime =
									holder.getView(R.id.tv_item_rv_exchange_record_time);

							tvContent.setText(bean.getName());
							// The price is shown as a spend, so 30 becomes "-30".
							tvNum.setText("-" + String.valueOf(bean.getPrice()));
							tvTime.setText(DateUtils
									.formatRelativeTime(String.valueOf(bean.getTimeStamp() + "000")));
						}
					});
		} else {
			findViewById(R.id.ll_the_end).setVisibility(View.GONE);
			tvNoRecord.setVisibility(View.VISIBLE);
			rvExchangeRecord.setVisibility(View.GONE);
		}

		//发送广播，更新钻石数
		UpdateReceiver.sendUpdate("action_my_diamonds", String.valueOf(
				bean
						.getPresentDiamonds
								()));
	}

	/**
	 * 钻石信息加载失败回调
	 */
	@Override
	public void showDiamondError(String msg) {
		hideLoading();
		// Only a toast is shown. The counts and list from the last success stay on screen.
		ToastUtil.showMessage(msg);
		rflMyDiamond.finishRefresh();
	}
}
