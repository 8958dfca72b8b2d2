/*
 * Level variant of the ranking screen that reuses RankingFightingFragment's flow with its own
 * layouts. It requests the level ranking after a delay and shows experience instead of power. It
 * also adds a level to each header slot and gives each list row a level and a new badge.
 */
package com.velnolix.masterleague.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.RankingBean;

/**
 * @description: ランキングフラグメント2
 */
public class RankingLevelFragment extends RankingFightingFragment {

    /**
     * Extra header views that show the level of each top place; RankingLevelFragment_ViewBinding
     * binds them.
     */
    @BindView(R.id.tv_ranking_level_no1)
    TextView tvLevelNo1;
    @BindView(R.id.tv_ranking_level_no2)
    TextView tvLevelNo2;
    @BindView(R.id.tv_ranking_level_no3)
    TextView tvLevelNo3;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_level;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The level ranking request starts 1000 ms after initView, posted through tvLevelNo1. The
     * loading indicator shown in initView stays up for at least that long.
     */
    @Override
    protected void loadRankings(final String month) {
        // The same delay applies to month taps, because the month strip's click handler also goes
        // through this method.
        tvLevelNo1.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadLevelRanking(month);
            }
        }, 1000);

    }

    @Override
    public void showRanking(RankingBean rankingBean) {
        super.showRanking(rankingBean);
    }

    /**
     * Runs at the end of showRanking, after the three places are set, so the header levels come
     * from the same entries as the header names.
     */
    @Override
    protected void showMyPower(RankingBean rankingBean) {
        tvMy.setText(getString(R.string.ranking_level_experience) + rankingBean.getPowerRanking().getMyPower());

        if (firstPlace != null) {
            tvLevelNo1.setText(String.valueOf(firstPlace.getLevel()));
            tvLevelNo2.setText(String.valueOf(secondPlace.getLevel()));
            tvLevelNo3.setText(String.valueOf(thirdPlace.getLevel()));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_rv_ranking_level;
    }

    /**
     * Rows are recycled, so the badge is hidden explicitly whenever isNew is anything other than
     * 1.
     */
    @Override
    protected void bindPowerItem(Context context, com.zhy.adapter.recyclerview.base.ViewHolder holder, RankingBean.PowerRankingBean.PowerListBean bean, int position) {
        TextView tvLevel = holder.getView(R.id.tv_item_rv_ranking_level);
        tvLevel.setText(String.valueOf(bean.getLevel()));

        ImageView ivNew = holder.getView(R.id.iv_item_rv_ranking_new);
        if (bean.getIsNew() == 1) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRankingError(String error) {
        super.showRankingError(error);
    }

}
