/*
 * Dialog that lists the winning records from a raffle, one row per entry showing its time and the
 * stake-times-multiple figure. The constructor binds the list and the close button. setRaffleData
 * installs the adapter and returns the dialog for chaining. Until it is called with non-null data,
 * the list stays empty.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.RaffleBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 中奖记录
 */
public class AwardRecordDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private ImageView closeButton;

    public AwardRecordDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_my_award_record;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_dialog_my_award_record);
        closeButton = findViewById(R.id.iv_dialog_close);

        // A vertical linear layout is set here so that any adapter installed later by
        // setRaffleData lays out at once.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public AwardRecordDialog setRaffleData(final RaffleBean raffle) {
        // A null bean leaves any earlier adapter in place and still returns the dialog.
        if (raffle != null) {
            recyclerView.setAdapter(new CommonAdapter<RaffleBean.WinningListBean>(context, R.layout.item_rv_dialog_my_award_record, raffle.getWinningList()) {
                @Override
                protected void convert(ViewHolder holder, RaffleBean.WinningListBean item, int position) {
                    TextView timeView = holder.getView(R.id.tv_item_rv_raffle_award_record_time);
                    TextView numView = holder.getView(R.id.tv_item_rv_dialog_my_award_record_num);
                    View dividerView = holder.getView(R.id.divider_item_rv_dialog_my_award_record);
                    timeView.setText(item.getTime());
                    // Joins the stake and multiple with an x; for example, stake 10 and multiple 2
                    // show as 10x2.
                    numView.setText(item.getCathectic() + "x" + item.getMultiple());
                    // A divider shows after every third row except the last. With 7 rows,
                    // positions 2 and 5 (rows 3 and 6) show it. With 6 rows, row 6 is last, so
                    // only row 3 does.
                    if ( !(((position + 1) == raffle.getWinningList().size())) && ((position + 1) % 3) == 0) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            });
        }
        return this;
    }
}
