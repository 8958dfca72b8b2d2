/*
 * Loads paged messages and binds them into a recycler list whose rows collapse long text to three
 * lines behind a toggle. loadMessages asks the repository for one page and passes the result to
 * the view. showMessages adds a header on its first call and installs a fresh adapter every time.
 * Each row measures its text just before drawing to decide whether the toggle is needed.
 */
package com.velnolix.masterleague.profile2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.MessageBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.profile.MessageListRepo;
import com.velnolix.masterleague.util.DateUtils;
import com.velnolix.masterleague.view.activity.my.MessageListView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageListView, MessageListRepo> {

    public void loadMessages(final int page) {
        // Page number and page size are both sent as strings, and the page size is fixed at 10
        // rows.
        model.loadMessages(String.valueOf(page), "10", new MessageListRepo.MessageListCallback() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                getView().showMessages(data);
            }

            @Override
            public void onError(String error) {
                getView().showMessageError(error);
            }
        });
    }

    public void showMessages(final MyRecyclerView recyclerView, List<MessageBean> dataList) {
        //添加头部
        if (recyclerView.getAdapter() == null) {
            View header = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_message, null);
            recyclerView.addHeaderView(header);
        }

        // A new adapter on each call replaces the whole list rather than appending another page.
        recyclerView.setAdapter(new CommonAdapter<MessageBean>(recyclerView.getContext(), R.layout.item_rv_message, dataList) {

            @Override
            protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
                final TextView titleView = holder.getView(R.id.tv_item_message_title);
                final TextView timeView = holder.getView(R.id.tv_item_message_time);
                final TextView openTextView = holder.getView(R.id.tv_item_message_open);
                final ImageView openIconView = holder.getView(R.id.iv_item_message_open);
                final LinearLayout openLayout = holder.getView(R.id.ll_item_message_open);
                final View dividerView = holder.getView(R.id.dv_item_rv_message);

                titleView.setText(messageBean.getConten());
                //时间戳补齐为毫秒
                timeView.setText(DateUtils.formatRelativeTime(messageBean.getTimeStamp() + "000"));
                //位置 1 隐藏分割线
                if (position == 1) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }

                //复用的行先恢复未折叠、显示“展开”的初始状态
                titleView.setMaxLines(Integer.MAX_VALUE);
                // A recycled row could otherwise keep the hidden toggle or three-line limit left
                // over from the message it showed before.
                openLayout.setVisibility(View.VISIBLE);
                openTextView.setText(recyclerView.getContext().getString(R.string.message_item_open));
                openIconView.setImageResource(R.drawable.icon_up);

                //标签展开
                titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so the line count is
                        // checked once per bind and not on every frame.
                        titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The line count is only known after layout, which is why the check waits
                        // for pre-draw. For example, 5 lines collapse to 3 with an ellipsis, while
                        // 2 lines hide the toggle.
                        if (titleView.getLineCount() > 3) { //不超过三行时隐藏“展开”按钮
                            titleView.setMaxLines(3);      //超过三行默认收起
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            openLayout.setVisibility(View.GONE);
                        }
                        // Returning false cancels this draw pass, so the row is drawn again with
                        // the new line limit or toggle visibility before anything appears.
                        return false;
                    }
                });

                openLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A max of more than 3 lines means the text is currently expanded (the
                        // reset value is Integer.MAX_VALUE), so a click collapses it; otherwise
                        // the click expands it.
                        if (titleView.getMaxLines() > 3) {
                            titleView.setMaxLines(3);
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                            openTextView.setText(recyclerView.getContext().getString(R.string.message_item_open));
                            openIconView.setImageResource(R.drawable.icon_up);
                        } else {
                            titleView.setEllipsize(null);
                            // setSingleLine(false) lifts the line limit back to Integer.MAX_VALUE,
                            // so the next click sees more than 3 lines and collapses again.
                            titleView.setSingleLine(false);
                            openTextView.setText(recyclerView.getContext().getString(R.string.message_item_close));
                            openIconView.setImageResource(R.drawable.icon_top);
                        }
                    }
                });
            }
        });

    }

}
