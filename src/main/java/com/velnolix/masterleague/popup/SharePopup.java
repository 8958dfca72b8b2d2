/*
 * Shows a full-screen share sheet with five targets and maps each tapped target to one of the
 * SHARE_ int constants, 1 to 5, passed to a listener. The window is dismissed before the listener
 * is told, and tapping the outside area only dismisses it. The listener is set by chaining
 * setListener after construction.
 */
package com.velnolix.masterleague.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnolix.masterleague.R;

public class SharePopup extends BasePopup implements View.OnClickListener {
    /**
     * 微信好友
     */
    public static final int SHARE_WEIXIN_FRIEND = 1;
    /**
     * 微信朋友圈
     */
    public static final int SHARE_WEIXIN_CIRCLE = 2;
    /**
     * QQ好友
     */
    public static final int SHARE_QQ_FRIEND = 3;
    /**
     * QQ空间
     */
    public static final int SHARE_QQ_SPACE = 4;
    /**
     * 微博
     */
    public static final int SHARE_WEIBO = 5;

    /**
     * Optional; with none set, a target tap still dismisses the popup.
     */
    private OnShareListener listener;

    public SharePopup(Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    protected int getBackgroundColor() {
        // Unlike FilterPopup, uses a dialog background colour rather than a transparent one behind
        // the sheet.
        return R.color.bg_dialog;
    }

    /**
     * Runs after the base constructor has inflated popup_share, so contentView is ready; every
     * view ID looked up here must exist in that layout or the setOnClickListener calls fail.
     */
    private void initViews() {
        View viewOutside = contentView.findViewById(R.id.view_outside);
        View itemWxFriend = contentView.findViewById(R.id.ll_popup_share_weixin_friend);
        View itemWxCircle = contentView.findViewById(R.id.ll_popup_share_weixin_circle);
        View itemQqFriend = contentView.findViewById(R.id.ll_popup_share_qq_friend);
        View itemQqSpace = contentView.findViewById(R.id.ll_popup_share_qq_space);
        View itemWeibo = contentView.findViewById(R.id.ll_popup_share_weibo);

        viewOutside.setOnClickListener(this);
        itemWxFriend.setOnClickListener(this);
        itemWxCircle.setOnClickListener(this);
        itemQqFriend.setOnClickListener(this);
        itemQqSpace.setOnClickListener(this);
        itemWeibo.setOnClickListener(this);

        // Full-screen size replaces the base WRAP_CONTENT so the outside view can catch taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // View IDs not listed here do nothing.
        switch (v.getId()) {
            case R.id.view_outside:
                dismiss();
                break;
            case R.id.ll_popup_share_weixin_friend:
                notifyShareSelected(SHARE_WEIXIN_FRIEND);
                break;
            case R.id.ll_popup_share_weixin_circle:
                notifyShareSelected(SHARE_WEIXIN_CIRCLE);
                break;
            case R.id.ll_popup_share_qq_friend:
                notifyShareSelected(SHARE_QQ_FRIEND);
                break;
            case R.id.ll_popup_share_qq_space:
                notifyShareSelected(SHARE_QQ_SPACE);
                break;
            case R.id.ll_popup_share_weibo:
                notifyShareSelected(SHARE_WEIBO);
                break;
        }
    }

    /**
     * Dismisses before notifying, so the listener may open another screen without this sheet still
     * showing.
     */
    private void notifyShareSelected(int itemId) {
        dismiss();
        if (null != listener)
            listener.onShareSelected(itemId);
    }

    public SharePopup setListener(OnShareListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnShareListener {
        void onShareSelected(int itemId);
    }
}
