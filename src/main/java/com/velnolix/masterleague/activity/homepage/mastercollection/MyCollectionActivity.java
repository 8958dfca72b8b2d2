/*
 * Reuses MasterCollectionActivity for the user's liked works. Before calling super.initView, which
 * sends the first request, it switches collectionType to typeMine, hides the filter bar, the "my
 * collection" link and the divider, sets both titles and sets all three filter ids to -1.
 * showCollection keeps the parent's handling and then swaps in this screen's empty-state image and
 * texts.
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.MasterCollectionBean;

/**
 * 我的喜欢
 */
public class MyCollectionActivity extends MasterCollectionActivity {
    @Override
    protected void initView() {
        // Must come before super.initView(), because that call runs refresh(), which sends
        // collectionType and the filter ids.
        collectionType = typeMine;
        //隐藏过滤器
        llFilter.setVisibility(View.GONE);
        //隐藏“我的喜欢”
        tvMyCollection.setVisibility(View.GONE);
        dvFilter.setVisibility(View.GONE);
        //设置title
        tvTitle.setText(getString(R.string.master_collection_my_collection));
        tvTitleTop.setText(getString(R.string.master_collection_my_collection));
        //去除分类限制
        roomData.setRoomId(-1);
        sortData.setSortId(-1);
        styleData.setStyleId(-1);
        super.initView();
    }

    @Override
    public void showCollection(MasterCollectionBean bean) {
        super.showCollection(bean);
        // The parent has already decided whether the empty-state view is visible; this only
        // changes its image and texts for an empty list.
        if (bean.getMasterList() == null || bean.getMasterList().size() == 0) {
            findViewById(R.id.iv_master_collection_no_date).setBackgroundResource(R.drawable.collection_not);
            TextView textView1 = findViewById(R.id.tv_master_collection_no_date_text1);
            textView1.setText(getString(R.string.my_collection_no_data));
            findViewById(R.id.tv_master_collection_no_date_text2).setVisibility(View.VISIBLE);
        }
    }
}
