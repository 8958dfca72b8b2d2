/*
 * Shows a power ranking in several parts: the user's own rank, trend and power; a horizontal strip
 * of months; three header slots for the top places; and a vertical list for the rest. initView
 * sets up both lists and asks the presenter for data, and the presenter answers through
 * showRanking or showRankingError, each of which hides the loading indicator. Tapping a month
 * reloads through loadRankings, and tapping a face opens that user's profile. The level subclass
 * overrides getLayoutId, loadRankings, showMyPower, getItemLayoutId and bindPowerItem to reuse
 * this flow.
 */
package com.velnolix.masterleague.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;
import com.velnolix.masterleague.base.BaseFragment;
import com.velnolix.masterleague.bean.RankingBean;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.RankingPresenter;
import com.velnolix.masterleague.view.contract.RankingView;

import java.util.List;

/**
 * @description: ランキングフラグメント
 */
public class RankingFightingFragment extends BaseFragment<RankingPresenter, RankingView> implements RankingView {
    @BindView(R.id.rv_ranking_month)
    RecyclerView rvMonth;
    @BindView(R.id.tv_ranking_my)
    TextView tvMy;
    @BindView(R.id.tv_ranking_my_ranking)
    TextView tvMyRanking;
    @BindView(R.id.iv_ranking_my_ranking)
    ImageView ivRanking;
    @BindView(R.id.iv_ranking_userface_no1)
    ImageView ivUserfaceNo1;
    @BindView(R.id.tv_ranking_username_no1)
    TextView tvUsernameNo1;
    @BindView(R.id.tv_ranking_no1)
    TextView tvFightingNo1;
    @BindView(R.id.tv_ranking_city_no1)
    TextView tvCityNo1;
    @BindView(R.id.tv_ranking_address_no1)
    TextView tvAddressNo1;
    @BindView(R.id.iv_ranking_userface_no2)
    ImageView ivUserfaceNo2;
    @BindView(R.id.tv_ranking_username_no2)
    TextView tvUsernameNo2;
    @BindView(R.id.tv_ranking_no2)
    TextView tvFightingNo2;
    @BindView(R.id.tv_ranking_city_no2)
    TextView tvCityNo2;
    @BindView(R.id.tv_ranking_address_no2)
    TextView tvAddressNo2;
    @BindView(R.id.iv_ranking_userface_no3)
    ImageView ivUserfaceNo3;
    @BindView(R.id.tv_ranking_username_no3)
    TextView tvUsernameNo3;
    @BindView(R.id.tv_ranking_no3)
    TextView tvFightingNo3;
    @BindView(R.id.tv_ranking_city_no3)
    TextView tvCityNo3;
    @BindView(R.id.tv_ranking_address_no3)
    TextView tvAddressNo3;
    @BindView(R.id.tv_ranking_no_more)
    TextView tvNoMore;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    protected RankingBean rankingBean;
    /**
     * Entries behind the three header slots. They are null until the first showRanking, then hold
     * either the first three list entries or blank beans, and onViewClicked and the subclass
     * showMyPower read them.
     */
    protected RankingBean.PowerRankingBean.PowerListBean firstPlace;
    protected RankingBean.PowerRankingBean.PowerListBean secondPlace;
    protected RankingBean.PowerRankingBean.PowerListBean thirdPlace;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_fighting;
    }

    @Override
    protected void initView() {
        tvMy.setFocusableInTouchMode(true);
        tvMy.requestFocus();

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list does not dispatch nested scroll events to a
        // scrolling parent.
        rvRanking.setNestedScrollingEnabled(false);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMonth.setLayoutManager(llm);

        // No month is chosen yet, so an empty month string is sent; the request starts before the
        // loading indicator is shown.
        loadRankings("");

        showLoading();
    }

    /**
     * Hook for the request. Here it asks for the fighting ranking, while the level subclass delays
     * and asks for the level ranking; both the first load and month taps arrive here.
     */
    protected void loadRankings(String month){
        presenter.loadFightingRanking(month);
    }

    /**
     * Fills the summary, builds the month strip if needed, and splits the power list between the
     * header and the vertical list. It calls showMyPower last, so that hook sees the header places
     * already set.
     */
    @Override
    public void showRanking(RankingBean rankingBean) {
        hideLoading();

        this.rankingBean = rankingBean;

        tvMyRanking.setText(getString(R.string.ranking_my_ranking) + rankingBean.getPowerRanking().getMyRanking());

        // A myTrend of 0 hides the arrow, 1 shows the up arrow, and any other value shows the down
        // arrow; the visibility is reset on every response.
        if (rankingBean.getPowerRanking().getMyTrend() == 0) {
            ivRanking.setVisibility(View.GONE);
        } else {
            ivRanking.setVisibility(View.VISIBLE);
            if (rankingBean.getPowerRanking().getMyTrend() == 1) {
                ivRanking.setImageResource(R.drawable.master_rank_up);
            } else {
                ivRanking.setImageResource(R.drawable.master_rank_down);
            }
        }

        // Only the first response builds the month strip; later responses leave it as it is, so
        // the month the user tapped stays selected.
        setupMonthList(getActivity(), rvMonth, rankingBean.getMonthList());

        // the first three places are shown in the header, the rest in the list
        if (rankingBean.getPowerRanking().getPowerList().size() > 3) {
            tvNoMore.setVisibility(View.VISIBLE);
            firstPlace = rankingBean.getPowerRanking().getPowerList().get(0);
            secondPlace = rankingBean.getPowerRanking().getPowerList().get(1);
            thirdPlace = rankingBean.getPowerRanking().getPowerList().get(2);
            // With ten entries, entries 0 to 2 fill the header and subList(3, 10) puts the other
            // seven in the vertical list.
            setupPowerList(getActivity(), rvRanking, rankingBean.getPowerRanking().getPowerList().subList(3, rankingBean.getPowerRanking().getPowerList().size()));
        } else {
            // With three or fewer entries, the header gets blank entries, the whole list goes into
            // the vertical list, and the no-more label is hidden.
            tvNoMore.setVisibility(View.GONE);
            firstPlace = new RankingBean.PowerRankingBean.PowerListBean();
            secondPlace = new RankingBean.PowerRankingBean.PowerListBean();
            thirdPlace = new RankingBean.PowerRankingBean.PowerListBean();
            setupPowerList(getActivity(), rvRanking, rankingBean.getPowerRanking().getPowerList());
        }

        tvUsernameNo1.setText(firstPlace.getName());
        tvFightingNo1.setText(firstPlace.getPower());
        tvCityNo1.setText(firstPlace.getCity());
        Glide.with(getActivity()).load(Uri.parse(firstPlace.getHeadImgUrl())).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(ivUserfaceNo1);
        tvAddressNo1.setText(firstPlace.getStore());

        tvUsernameNo2.setText(secondPlace.getName());
        tvFightingNo2.setText(secondPlace.getPower());
        tvCityNo2.setText(secondPlace.getCity());
        Glide.with(getActivity()).load(Uri.parse(secondPlace.getHeadImgUrl())).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(ivUserfaceNo2);
        tvAddressNo2.setText(secondPlace.getStore());

        tvUsernameNo3.setText(thirdPlace.getName());
        tvFightingNo3.setText(thirdPlace.getPower());
        tvCityNo3.setText(thirdPlace.getCity());
        tvAddressNo3.setText(thirdPlace.getStore());
        Glide.with(getActivity()).load(Uri.parse(thirdPlace.getHeadImgUrl())).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(ivUserfaceNo3);

        showMyPower(rankingBean);
    }

    /**
     * Hook for the summary line: here it shows the user's power, and the level subclass shows
     * experience and the header levels instead.
     */
    protected void showMyPower(RankingBean rankingBean){
        tvMy.setText(getString(R.string.ranking_fighting_my) + rankingBean.getPowerRanking().getMyPower());
    }

    /**
     * Sets a new adapter on every response and binds each row from its bean. Tapping a row's face
     * opens that user's profile with the fragment's requestCode, and bindPowerItem then lets a
     * subclass fill extra views in the row layout from getItemLayoutId.
     */
    public void setupPowerList(final Context context, RecyclerView rv, List<RankingBean.PowerRankingBean.PowerListBean> powerList) {
        rv.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<RankingBean.PowerRankingBean.PowerListBean>(context, getItemLayoutId(), powerList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final RankingBean.PowerRankingBean.PowerListBean bean, int position) {
                TextView tvNo = holder.getView(R.id.tv_item_rv_ranking_num);
                TextView tvName = holder.getView(R.id.tv_item_rv_ranking_name);
                TextView tvFighting = holder.getView(R.id.tv_item_rv_ranking);
                TextView tvCity = holder.getView(R.id.tv_item_rv_ranking_city);
                TextView tvAddress = holder.getView(R.id.tv_item_rv_ranking_address);
                ImageView ivImg = holder.getView(R.id.iv_item_rv_ranking_userface);

                tvNo.setText(bean.getRanking());
                tvName.setText(bean.getName());
                tvFighting.setText(bean.getPower());
                tvCity.setText(bean.getCity());
                tvAddress.setText(bean.getStore());
                Glide.with(context).load(Uri.parse(bean.getHeadImgUrl())).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(ivImg);
                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MasterCollectionActivity.startUserInfo(RankingFightingFragment.this.getActivity(), bean.getHaoid(), requestCode);
                    }
                });
                bindPowerItem(context,holder,bean,position);
            }
        });
    }

    /**
     * Row layout for the vertical list; it must contain every view id that convert and
     * bindPowerItem look up.
     */
    protected int getItemLayoutId() {
        return R.layout.item_rv_ranking_fighting;
    }

    /**
     * Left empty here; the level subclass uses it to fill each row's level and new badge.
     */
    protected void bindPowerItem(Context context,com.zhy.adapter.recyclerview.base.ViewHolder holder,RankingBean.PowerRankingBean.PowerListBean bean,int position){

    }

    /**
     * Builds the month strip only while rv has no adapter. The months list passed on that call
     * stays the adapter's data and holds the selection state from then on.
     */
    public void setupMonthList(final Context context, RecyclerView rv, final List<RankingBean.MonthListBean> months) {


        if (rv.getAdapter() == null) {

            // The last month starts selected, which matches the scroll to the end once the adapter
            // is set.
            months.get(months.size() - 1).setSelect(true);
            rv.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<RankingBean.MonthListBean>(context, R.layout.item_rv_ranking_month, months) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final RankingBean.MonthListBean bean, final int position) {
                    TextView tv = holder.getView(R.id.tv_item_rv_ranking_month);
                    ImageView iv = holder.getView(R.id.iv_item_rv_ranking_month);
                    // parseInt drops leading zeros, so a month of "03" shows as 3月; a month that
                    // is not all digits throws NumberFormatException.
                    tv.setText(Integer.parseInt(bean.getMonth()) + "月");

                    // A selected cell gets highlighted text and a status icon: status 0 shows
                    // master_over and any other value shows master_ing.
                    if (bean.isSelect()) {
                        tv.setTextColor(Color.parseColor("#541291"));
                        iv.setVisibility(View.VISIBLE);
                        if(bean.getStatus()==0){
                            iv.setImageResource(R.drawable.master_over);;
                        }else{
                            iv.setImageResource(R.drawable.master_ing);
                        }
                        // The first cell uses a left background, with a separate variant when it
                        // is the only month; the last cell uses a right background and middle
                        // cells a plain color.
                        if (position == 0) {
                            if(months.size()==1){
                                tv.setBackgroundResource(R.drawable.bg_item_select_left_first);
                            }else{
                                tv.setBackgroundResource(R.drawable.bg_item_select_left);
                            }
                        } else if (position == months.size() - 1) {
                            tv.setBackgroundResource(R.drawable.bg_item_select_right);
                        } else {
                            tv.setBackgroundResource(R.color.color_while);
                        }
                    } else {
                        // Unselected cells reset the text color, icon and background on each bind,
                        // because a recycled holder may still carry a selected cell's look.
                        tv.setTextColor(android.support.v4.content.ContextCompat.getColor(context,R.color.color_while));
                        iv.setVisibility(View.GONE);
                        if (position == 0) {
                            tv.setBackgroundResource(R.drawable.bg_item_unselect_left);
                        } else if (position == months.size() - 1) {
                            tv.setBackgroundResource(R.drawable.bg_item_unselect_right);
                        } else {
                            tv.setBackgroundResource(R.drawable.bg_item_unselect_center);
                        }
                    }

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks only the tapped month as selected, matched by equals, then
                            // redraws the strip and reloads the ranking for that month.
                            for (RankingBean.MonthListBean m : months) {
                                if (bean.equals(m)) {
                                    m.setSelect(true);
                                } else {
                                    m.setSelect(false);
                                }
                            }
                            notifyDataSetChanged();
                            loadRankings(bean.getMonth());
                            RankingFightingFragment.this.showLoading();
                        }
                    });
                }
            });
            rv.scrollToPosition(months.size() - 1);
        }
    }


    /**
     * Failure callback: hides the loading indicator and shows the message as a toast.
     */
    @Override
    public void showRankingError(String error) {
        hideLoading();
        ToastUtil.showMessage(error);
    }

    /**
     * Header faces open the profile of the entry behind each slot. A tap is ignored before the
     * first response, or when that entry's haoid is null or empty.
     */
    @OnClick({R.id.iv_ranking_userface_no1, R.id.iv_ranking_userface_no2, R.id.iv_ranking_userface_no3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ranking_userface_no1:
                if(firstPlace==null ||  TextUtils.isEmpty(firstPlace.getHaoid()))return;
                MasterCollectionActivity.startUserInfo(getActivity(),firstPlace.getHaoid(),requestCode);
                break;
            case R.id.iv_ranking_userface_no2:
                if(secondPlace==null ||  TextUtils.isEmpty(secondPlace.getHaoid()))return;
                MasterCollectionActivity.startUserInfo(getActivity(),secondPlace.getHaoid(),requestCode);
                break;
            case R.id.iv_ranking_userface_no3:
                if(thirdPlace==null ||  TextUtils.isEmpty(thirdPlace.getHaoid()))return;
                MasterCollectionActivity.startUserInfo(getActivity(),thirdPlace.getHaoid(),requestCode);
                break;
        }
    }
}
