/*
 * Backs a raffle screen: it loads raffle data and draws with a bet through the repository, passing
 * results and errors to the view. It keeps the bet count in a TextView between 1 and the smaller
 * of 9 and the user's diamonds, fills a gift list and an auto-scrolling prize list, and turns
 * diamond broadcasts into updated counts for the view. After a draw it splits the returned
 * multiple into the two digits the view shows, and picks the start button icon from the draws
 * left.
 */
package com.velnolix.masterleague.course.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.gift.GiftDetailsActivity;
import com.velnolix.masterleague.adapter.AwardRecordAdapter;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.RaffleBean;
import com.velnolix.masterleague.bean.RaffleResultBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.LoopRecyclerView;
import com.velnolix.masterleague.course.RaffleRepo;
import com.velnolix.masterleague.view.activity.homepage.overpass.RaffleView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Random;

public class RafflePresenter extends BasePresenter<RaffleView, RaffleRepo> {

    public void loadRaffle() {
        model.loadRaffle(new RaffleRepo.RaffleCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(RaffleBean data) {
                getView().onRaffleLoaded(data);
            }
        });
    }

    public void drawRaffle(String bet) {
        model.drawRaffle(bet, new RaffleRepo.RaffleResultCallback() {

            @Override
            public void onError(String msg) {
                getView().onDrawFailed(msg);
            }

            @Override
            public void onSuccess(RaffleResultBean data) {
                getView().onResultReceived(data);
            }
        });
    }

    public void increaseCount(TextView tv_count, RaffleBean mRaffleBean) {
        if (mRaffleBean == null) return;
        // The count lives only in the TextView and is read back from it; non-numeric text throws
        // NumberFormatException.
        int count = Integer.parseInt(tv_count.getText().toString());
        // The count rises at most to 9 and to the available diamonds; e.g. with 5 diamonds it
        // stops at 5.
        if (count < 9 && count < mRaffleBean.getPresentDiamonds()) {
            count++;
            tv_count.setText(String.valueOf(count));
        }
    }

    public void decreaseCount(TextView tv_count) {
        int count = Integer.parseInt(tv_count.getText().toString());
        // The count never drops below 1.
        if (count > 1) {
            count--;
            tv_count.setText(String.valueOf(count));
        }
    }

    public void handleAction(Intent intent, int currentDiamonds) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "action_my_diamonds":
                    // The date extra holds the new diamond count and is passed through as text.
                    getView().onDiamondsUpdated(intent.getStringExtra("date"));
                    break;
                case "action_get_diamonds":
                    // The received count is raised by currentDiamonds before it is shown.
                    int diamonds = Integer.parseInt(intent.getStringExtra("date"));
                    getView().onDiamondsUpdated(String.valueOf((diamonds + currentDiamonds)));
                    break;
                default:
                    break;
            }
        }
    }

    public void setupGiftList(final Context context, RecyclerView recyclerView, final RaffleBean mRaffleBean) {
        // Each goods entry is bound to a row showing its image, name and price.
        recyclerView.setAdapter(new CommonAdapter<RaffleBean.GoodsListBean>(context, R.layout.item_rv_raffle_gift, mRaffleBean.getGoodsList()) {
            @Override
            protected void convert(ViewHolder holder, final RaffleBean.GoodsListBean item, int position) {
                ImageView iv_item_gift_img = holder.getView(R.id.iv_item_gift_img);
                TextView tv_item_gift_name = holder.getView(R.id.tv_item_gift_name);
                TextView tv_item_gift_price = holder.getView(R.id.tv_item_gift_price);

                // Glide shows the loading placeholder until the gift image arrives.
                Glide.with(context)
                        .load(item.getImage())
                        .placeholder(R.drawable.loading_pic)
                        .into(iv_item_gift_img);

                tv_item_gift_name.setText(item.getName());
                tv_item_gift_price.setText(String.valueOf(item.getPrice()));

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftDetailsActivity.class);
                        // The detail page receives the bean's present diamonds along with the
                        // goods id.
                        intent.putExtra("my_diamonds", mRaffleBean.getPresentDiamonds());
                        intent.putExtra("goodsId", item.getId());
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    public void setupPrizeList(Context context, LoopRecyclerView prizeListView, RaffleBean data) {
        prizeListView.setAdapter(new AwardRecordAdapter(context, data.getPrizeList()));
        // Scrolling starts as soon as the adapter is set.
        prizeListView.startAutoScroll();
    }

    public void showResult(RaffleResultBean resultBean, RaffleBean mRaffleBean) {
        String leftNum, rightNum;
        if (resultBean != null) {
            // The new diamond count is broadcast under action_my_diamonds, the action handleAction
            // passes on unchanged.
            UpdateReceiver.sendUpdate("action_my_diamonds", String.valueOf(resultBean.getPresentDiamonds()));
            // The multiple is split into tens and units; e.g. "25" shows 2 and 5, and "7" shows 0
            // and 7.
            leftNum = String.valueOf((Integer.parseInt(resultBean.getMultiple()) / 10));
            rightNum = String.valueOf((Integer.parseInt(resultBean.getMultiple()) % 10));
        } else {
            // Without a result the left digit is 0, the right one a random 0 to 9, and a short
            // toast is shown.
            Random random = new Random();
            leftNum = String.valueOf(0);
            rightNum = String.valueOf(random.nextInt(10));
            Toast.makeText(MyApplication.getInstance(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        int icon = R.drawable.bg_btn_raffle_start;
        // With no draws left the start button gets the over icon.
        if (mRaffleBean.getFrequency() <= 0) {
            icon = R.drawable.acr_start_over;
        }
        getView().showWinning(leftNum, rightNum, icon);
    }
}
