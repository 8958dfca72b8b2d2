// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.RefreshLayout, the
// members of the layout that the app and its listeners use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean autoRefresh();

    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
