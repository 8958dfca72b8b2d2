/*
 * Feeds a RecyclerView with prize-draw records that repeat without end. getItemCount reports
 * Integer.MAX_VALUE rows for any non-empty list, and onBindViewHolder folds each position back
 * into the list with a modulo, so the list is only read and never copied or changed. RecordHolder
 * looks up its three text views once for each inflated row.
 */
package com.velnolix.masterleague.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.RaffleBean;

import java.util.List;

/**
 * The recent winners marquee of the prize draw. The rows repeat without end, so the auto-scrolling
 * LoopRecyclerView never reaches the last one.
 */
public class AwardRecordAdapter extends RecyclerView.Adapter<AwardRecordAdapter.RecordHolder> {

    private Context context;
    private List<RaffleBean.PrizeListBean> list;

    public AwardRecordAdapter(Context context, List<RaffleBean.PrizeListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_raffle_award_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Positions wrap around: with 3 records, position 7 binds record 7 % 3 = 1, the second
        // one. The modulo cannot divide by zero, because getItemCount is 0 for a null or empty
        // list and no row is bound then.
        RaffleBean.PrizeListBean item = list.get(position % list.size());
        holder.name.setText(item.getName());
        holder.time.setText(item.getTime());
        // The stake and the multiple are joined by "x", so 10 and 2 show as "10x2".
        holder.num.setText(item.getCathectic() + "x" + item.getMultiple());
    }

    @Override
    public int getItemCount() {
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView num;

        RecordHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_rv_raffle_award_record_name);
            time = itemView.findViewById(R.id.tv_item_rv_raffle_award_record_time);
            num = itemView.findViewById(R.id.tv_item_rv_raffle_award_record_num);
        }
    }
}
