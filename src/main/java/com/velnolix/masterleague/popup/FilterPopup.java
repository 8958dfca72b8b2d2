/*
 * Shows a full-screen drop-down list of filter options (sort, room or style beans) and reports the
 * tapped row's position to a listener. Callers call setData with the list, the selected id and an
 * optional arrow view, then show the popup. Showing flips the arrow upside down and dismissing
 * restores it and drops the reference. On API 24+ the drop-down height is limited to the screen
 * space below the anchor, and taps on the transparent outside area dismiss it.
 */
package com.velnolix.masterleague.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.util.DensityUtils;

import java.util.List;

/**
 * 筛选下拉框
 */
public class FilterPopup<T> extends BasePopup {
    /**
     * Has its height set by setData.
     */
    private RecyclerView recyclerView;
    private OnItemSelectedListener listener;
    /**
     * Held so setData can change the list height without looking up the params again.
     */
    private LinearLayout.LayoutParams listLayoutParams;
    private View outsideView;
    /**
     * Set by each setData call and cleared on dismiss, so every showing needs a fresh setData to
     * rotate it.
     */
    private View arrowView;

    public FilterPopup(Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.popup_filter;
    }

    private void initViews() {
        outsideView = contentView.findViewById(R.id.view_outside);
        recyclerView = contentView.findViewById(R.id.rv_popup_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Overrides the WRAP_CONTENT size set by the base constructor so the transparent outside
        // view can cover the rest of the screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires the RecyclerView's parent in popup_filter to be a LinearLayout.
        listLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.bg_transparent;
    }

    /**
     * Worked example: 7 items gives 40.5 dp × 6.5 = 263.25 dp converted to px, so six and a half
     * rows show. With 6 or fewer rows the list wraps.
     */
    public FilterPopup setData(List<T> data, int id, View arrowView) {
        this.arrowView = arrowView;
        // 条目>6项，大于6条显示6条（半个），不足6项正常显示
        if (data.size() > 6)
            listLayoutParams.height = (int) (DensityUtils.dpToPx(40.5f) * 6.5f);
        else
            listLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setAdapter(new CommonAdapter<T>(context, R.layout.item_rv_popup_filter, data) {
            @Override
            protected void convert(ViewHolder holder, T item, final int position) {
                TextView tvName = holder.getView(R.id.tv_item_rv_popup_filter);
                View bottomView = holder.getView(R.id.dv_item_rv_popup_filter);
                // Hides the divider under the last row only.
                if (position == data.size() - 1)
                    bottomView.setVisibility(View.GONE);
                else
                    bottomView.setVisibility(View.VISIBLE);

                String name = null;
                int itemId = 0;
                // Items of any other type keep a null name and id 0, so they highlight when the
                // selected id is 0.
                if (item instanceof MasterCollectionBean.SortDataBean) {
                    name = ((MasterCollectionBean.SortDataBean) item).getSortName();
                    itemId = ((MasterCollectionBean.SortDataBean) item).getSortId();
                } else if (item instanceof MasterCollectionBean.RoomDataBean) {
                    name = ((MasterCollectionBean.RoomDataBean) item).getRoomName();
                    itemId = ((MasterCollectionBean.RoomDataBean) item).getRoomId();
                } else if (item instanceof MasterCollectionBean.StyleDataBean) {
                    name = ((MasterCollectionBean.StyleDataBean) item).getStyleName();
                    itemId = ((MasterCollectionBean.StyleDataBean) item).getStyleId();
                }

                // The row whose id equals the given id gets the red background and white text;
                // every other row is reset, since views are recycled.
                if (itemId == id) {
                    tvName.setBackgroundResource(R.color.color_red);
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_while));
                } else {
                    tvName.setBackgroundResource(R.color.color_while);
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.textColor3));
                }

                tvName.setText(name);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first resets and clears the arrow before the listener runs.
                        dismiss();
                        if (null != listener)
                            listener.onItemSelected(position);
                    }
                });
            }
        });
        return this;
    }

    public FilterPopup setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // API 24+：高度限制为锚点下方的剩余空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int totalH = anchor.getResources().getDisplayMetrics().heightPixels;
            // Example: a 1920 px screen with the anchor's visible bottom at 400 px gives a popup
            // height of 1520 px.
            setHeight(totalH - rect.bottom);
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
        if (null != arrowView)
            arrowView.setRotationX(180);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != arrowView)
            arrowView.setRotationX(180);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != arrowView) {
            arrowView.setRotationX(0);
            arrowView = null;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
