/*
 * Shows a seven-day sign-in dialog. bind copies a SignBean into the day views and the claim
 * button; after that, each day view can post a sign-in and the claim button can post a reward
 * request. All these handlers share receiveState (1 means a reward can be claimed) and requesting
 * (a request is in flight). As a result only one request runs at a time, and claiming works only
 * after bind or a sign-in reports a claimable reward.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.SignBean;
import com.velnolix.masterleague.bean.SignResultBean;
import com.velnolix.masterleague.customView.SignItemView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;
import com.velnolix.masterleague.util.SoundPlayer;

/**
 * 签到弹框
 */

public class SignDialog extends BaseDialog {

    /**
     * Fixed at seven entries, matching the seven day views looked up in initViews.
     */
    private SignItemView[] dayItems = new SignItemView[7];
    private TextView timeText;
    private ImageView submitButton,closeButton;
    private SignBean signBean;
    /**
     * Value 1 enables claiming. It comes from the bound bean or from a sign-in result, and returns
     * to 0 after a successful claim.
     */
    private int receiveState;
    /**
     * Set before each request and cleared in both the success and failure callbacks; while it is
     * true, further taps are ignored.
     */
    private boolean requesting;

    public SignDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_sign;
    }

    private void initViews() {
        dayItems[0] = rootView.findViewById(R.id.ivDay1);
        dayItems[1] = rootView.findViewById(R.id.ivDay2);
        dayItems[2] = rootView.findViewById(R.id.ivDay3);
        dayItems[3] = rootView.findViewById(R.id.ivDay4);
        dayItems[4] = rootView.findViewById(R.id.ivDay5);
        dayItems[5] = rootView.findViewById(R.id.ivDay6);
        dayItems[6] = rootView.findViewById(R.id.ivDay7);

        timeText = rootView.findViewById(R.id.tv_dialog_sign_time);
        submitButton = rootView.findViewById(R.id.iv_dialog_submit);
        closeButton = rootView.findViewById(R.id.iv_dialog_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bind, taps when nothing is claimable and taps while any request is
                // pending all do nothing.
                if (receiveState == 1 && !requesting) {
                    requesting = true;
                    ApiRequest.postWithCliId(ApiUrls.REWARD_URL, null, null, new JsonCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((String) data);
                        }

                        @Override
                        public void onFailure(String msg) {
                            requesting = false;
                            ToastUtil.showMessage(msg);
                        }

                        public void handleSuccess(String result) {
                            requesting = false;
                            // Claimed: nothing more to claim this week.
                            receiveState = 0;
                            // Switches the button to its finished image; with receiveState now 0,
                            // later taps are ignored.
                            submitButton.setBackgroundResource(R.drawable.sign_button_over);
                            ToastUtil.showMessage("领取成功！");
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns this for chaining; a null bean only clears signBean and leaves the views as they
     * were.
     */
    public SignDialog bind(SignBean bean) {
        signBean = bean;
        if (bean != null) {
            timeText.setText(bean.getDate());
            receiveState = bean.getIsReceive();
            // A claimable state shows the active button. Otherwise a bean with isReward 1 shows
            // the finished image, and any other state keeps the layout's default.
            if (receiveState == 1) {
                submitButton.setBackgroundResource(R.drawable.sign_button_suc);
            } else {
                if (bean.getIsReward() == 1) {
                    submitButton.setBackgroundResource(R.drawable.sign_button_over);
                }
            }
            if (bean.getSignList() != null) {
                int size = bean.getSignList().size();
                for (int i = 0; i < size; i++) {
                    // Day views are filled in list order, so list entry i goes to dayItems[i].
                    dayItems[i].setData(bean.getSignList().get(i));
                }

                // Every day view gets a listener bound to the list entry with the same index.
                for (int i = 0, n = dayItems.length; i < n; i++) {
                    SignItemView dayItem = dayItems[i];
                    final SignBean.SignListBean item = bean.getSignList().get(i);
                    dayItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only entries of type 2 can be signed. The click sound plays before
                            // the request is posted.
                            if (bean.getSignList() != null & item != null && item.getType() == 2 && !requesting) {
                                SoundPlayer.getInstance().play(2);
                                requesting = true;
                                ApiRequest.postWithCliId(ApiUrls.SUBMIT_SIGN_URL, null, null, new JsonCallback<SignResultBean>() {
                                    @Override
                                    public void onFailure(String msg) {
                                        requesting = false;
                                        ToastUtil.showMessage(msg);
                                    }

                                    @Override
                                    public void onSuccess(SignResultBean signResultBean) {
                                        requesting = false;
                                        // Setting the entry to type 1 and refreshing its view
                                        // turns it into a signed day, which also fails the type 2
                                        // check on later taps.
                                        item.setType(1);
                                        dayItem.refresh();
                                        // A sign-in that makes a reward claimable switches on the
                                        // claim button without a new call to bind.
                                        if (signResultBean.getIsReceive() == 1) {
                                            receiveState = 1;
                                            submitButton.setBackgroundResource(R.drawable.sign_button_suc);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
        return this;
    }
}
