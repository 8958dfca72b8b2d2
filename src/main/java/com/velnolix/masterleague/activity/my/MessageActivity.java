/*
 * Shows a paged message list with pull-to-refresh and load-more. Two fields drive every request:
 * onRefresh resets pageNumber to 1 with loadMode 1, and onLoadMore advances pageNumber with
 * loadMode 2. The presenter answers with showMessages or showMessageError, and both pick their
 * path from loadMode. Page 1 replaces the list, later pages are appended, and an empty later page
 * turns load-more off and adds an end-of-list footer until the next refresh.
 */
package com.velnolix.masterleague.activity.my;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.MessageBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.profile2.MessagePresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.my.MessageListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter, MessageListView>
		implements MessageListView {

	@BindView(R.id.ll_title)
	LinearLayout llTitle;
	@BindView(R.id.rfl_message)
	SmartRefreshLayout rflMessage;
	@BindView(R.id.rv_message)
	MyRecyclerView recyclerView;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.dv_title)
	View dv;

	/**
	 * The last page requested, counting from 1.
	 */
	private int pageNumber = 1;
	/**
	 * 1 means the pending request is a refresh and 2 means it is a load-more. The result callbacks
	 * read it, so it must be set before each request.
	 */
	private int loadMode = 1;
	/**
	 * Set by replaceMessages. appendMessages adds to this same list, so a refresh must have
	 * succeeded before any append.
	 */
	private List<MessageBean> messages;
	private View footerView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void initView() {
		recyclerView.bindScrollFade(null, DensityUtils.dpToPx(48.0F), R.color.color_while,
				tvTitle, dv);
		MaterialHeader header = new MaterialHeader(this);
		header.setBackgroundResource(R.color.color_while);
		rflMessage.setRefreshHeader(header);
		rflMessage.setRefreshFooter(new BallPulseFooter(this));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setNestedScrollingEnabled(false);
		// The footer is inflated without being attached, so it appears only when showListEnd adds
		// it.
		footerView =
				LayoutInflater.from(this).inflate(R.layout.include_the_end, recyclerView, false);

		rflMessage.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				MessageActivity.this.onRefresh();
			}

			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				onLoadMore();
			}
		});
		//首次加载，还没数据，调用一次刷新，得到数据，刷新数据界面
		onRefresh();
		// The initial refresh is already requested here, and either result callback hides the
		// indicator.
		showLoading();
	}

	public void onLoadMore() {
		// For example, with page 1 loaded this asks for page 2. If that fails, showMessageError
		// steps back to 1, so the next load-more asks for page 2 again.
		pageNumber++;
		loadMode = 2;
		presenter.loadMessages(pageNumber);
	}

	public void onRefresh() {
		pageNumber = 1;
		loadMode = 1;
		presenter.loadMessages(pageNumber);
	}

	/**
	 * 消息数据显示回调
	 */
	@Override
	public void showMessages(List<MessageBean> messages) {
		hideLoading();
		// Any loadMode other than 1 or 2 leaves the list untouched apart from hiding the loading
		// indicator.
		if (loadMode == 1) {
			replaceMessages(messages);
		} else {
			if (loadMode == 2) {
				appendMessages(messages);
			}
		}
	}

	/**
	 * 消息数据加载失败回调
	 */
	@Override
	public void showMessageError(String msg) {
		hideLoading();
		if (loadMode == 1) {
			// A failed refresh shows the failure state and closes the refresh header but keeps the
			// current list.
			showLoadFailed();
			rflMessage.finishRefresh();
		} else {
			if (loadMode == 2) {
				// The failed page is asked for again on the next load more.
				pageNumber--;
				rflMessage.finishLoadmore();
			}
		}
	}

	/**
	 * 添加消息数据到列表回调
	 */
	@Override
	public void replaceMessages(List<MessageBean> messages) {
		rflMessage.finishRefresh();
		// Load-more is turned back on because showListEnd may have disabled it.
		rflMessage.setEnableLoadmore(true);
		// Any footer is dropped on refresh so showListEnd cannot add a second copy.
		if (recyclerView.getFooterItemCount() > 0) {
			recyclerView.removeFooterView(footerView);
		}
		this.messages = messages;
		// The list is handed to the presenter to display. Later appends change this same reference
		// and then call notifyDataSetChanged on the adapter.
		presenter.showMessages(recyclerView, this.messages);
	}

	/**
	 * 更新消息数据回调
	 */
	@Override
	public void appendMessages(List<MessageBean> messages) {
		rflMessage.finishLoadmore();
		// An empty page after page 1 is taken as the end of the data.
		if (messages.size() > 0) {
			this.messages.addAll(messages);
			recyclerView.getAdapter().notifyDataSetChanged();
		} else {
			showListEnd();
		}
	}

	/**
	 * 没有更多数据：关闭加载更多并显示底部视图
	 */
	@Override
	public void showListEnd() {
		// Load-more stays disabled until replaceMessages turns it back on.
		rflMessage.setEnableLoadmore(false);
		recyclerView.addFooterView(footerView);
	}
}
