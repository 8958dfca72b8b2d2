/*
 * Runs a diamond raffle screen. The presenter loads the raffle data, and the activity then fills a
 * two-column gift grid and an award list. Start sends a draw with the current bet and runs a
 * 10-second countdown alongside a 10-second decelerating roll that flashes random digits. Once the
 * draw answers, or fails, the button becomes stop; stopping cancels the roll, whose end handler
 * shows the result and broadcasts the new diamond count. raffleState moves from idle to ready
 * after a load with draws left, to running on start, to stopping on an answer, and back to ready
 * when the roll ends. Diamond counts are kept in step through UpdateReceiver broadcasts.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.RaffleBean;
import com.velnolix.masterleague.bean.RaffleResultBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.LoopRecyclerView;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.device.StatusBarUtil;
import com.velnolix.masterleague.dialog.AwardRecordDialog;
import com.velnolix.masterleague.dialog.RaffleResultDialog;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.course.navigation.RafflePresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.homepage.overpass.RaffleView;

import java.util.Random;

public class RaffleActivity extends BaseActivity<RafflePresenter, RaffleView> implements RaffleView {

    @BindView(R.id.tv_raffle_time)
    TextView tvTime;
    @BindView(R.id.tv_raffle_mydiamond_num)
    TextView tvMydiamondNum;
    @BindView(R.id.tv_raffle_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv_raffle_start)
    ImageView ivStart;
    @BindView(R.id.rv_raffle_gift)
    RecyclerView rvGift;
    @BindView(R.id.rv_raffle_award_record)
    LoopRecyclerView rvAwardRecord;
    @BindView(R.id.tv_raffle_winning1)
    TextView tvWinning1;
    @BindView(R.id.tv_raffle_winning2)
    TextView tvWinning2;
    @BindView(R.id.sv_raffle)
    MyScrollView sv;
    @BindView(R.id.ll_raffle_top)
    LinearLayout llTop;
    @BindView(R.id.tv_raffle_bet)
    TextView tvBet;

    /**
     * Listens for "action_my_diamonds" and "action_get_diamonds"; registered in initView and
     * unregistered in onDestroy.
     */
    private UpdateReceiver diamondReceiver;
    private RaffleBean raffleBean;
    /**
     * Starts at 0, which is STATE_IDLE, so start does nothing until a load with draws left sets
     * STATE_READY.
     */
    private int raffleState;
    private RaffleResultBean raffleResult;
    private ValueAnimator rollAnimator;
    private Random random;
    private final int STATE_IDLE = 0;
    private final int STATE_READY = 1;
    private final int STATE_RUNNING = 2;
    private final int STATE_STOPPING = 3;
    /**
     * 48dp plus the status bar height. For example, if dpToPx gives 144 and the status bar is
     * 72px, the offset is 216px. It sets the top bar height and the scroll distance over which the
     * bar fades.
     */
    private int topOffset;

    @Override
    protected boolean hasStatusView() {
        return true;
    }

    @Override
    protected void initView() {
        // Nested scrolling is off so both lists scroll with the outer MyScrollView and not on
        // their own.
        rvGift.setNestedScrollingEnabled(false);
        rvAwardRecord.setNestedScrollingEnabled(false);
        rvGift.setLayoutManager(new GridLayoutManager(this, 2));
        rvAwardRecord.setLayoutManager(new LinearLayoutManager(this));
        presenter.loadRaffle();
        topOffset = DensityUtils.dpToPx(48.0F) + StatusBarUtil.getStatusBarHeight();
        ((RelativeLayout.LayoutParams) llTop.getLayoutParams()).height = topOffset;
        sv.bindScrollFade(llTop, topOffset, R.color.bg_raffle);
        initAnimators();
        initReceiver();
        showLoading();
    }

    private void initAnimators() {
        random = new Random();
        // The animated values are not read; only the per-frame updates matter. 10000 ms matches
        // the startCountdown(10) call.
        rollAnimator = ValueAnimator.ofInt(0, 10000);
        rollAnimator.setDuration(10000);
        rollAnimator.setInterpolator(new DecelerateInterpolator());
        rollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same presenter check as in onResultReceived: nothing is shown once the
                // presenter is null.
                if (presenter != null) {
                    presenter.showResult(raffleResult, raffleBean);
                }
                // cancel() also ends a ValueAnimator, so this runs both when the roll plays out
                // and when stop cancels it. Either way the state returns to ready.
                raffleState = STATE_READY;
                // Broadcasts the count from the draw result if one arrived; otherwise, after a
                // failed or missing answer, the count already held in raffleBean is sent.
                UpdateReceiver.sendUpdate("action_my_diamonds",
                        raffleResult == null ? String.valueOf(raffleBean.getPresentDiamonds())
                                : String.valueOf(raffleResult.getPresentDiamonds()));
            }
        });
        rollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame shows a new random digit from 0 to 9 in both slots.
                tvWinning1.setText(String.valueOf(random.nextInt(10)));
                tvWinning2.setText(String.valueOf(random.nextInt(10)));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raffle;
    }

    @Override
    public void onRaffleLoaded(RaffleBean bean) {
        hideLoading();
        raffleBean = bean;
        presenter.setupGiftList(this, rvGift, raffleBean);
        presenter.setupPrizeList(this, rvAwardRecord, raffleBean);
        tvMydiamondNum.setText(String.valueOf(raffleBean.getPresentDiamonds()));
        tvTime.setText(raffleBean.getDate());
        // With no draws left the state stays idle and the button shows the finished image, so
        // start taps are ignored.
        if (raffleBean.getFrequency() > 0) {
            raffleState = STATE_READY;
        } else {
            ivStart.setImageResource(R.drawable.acr_start_over);
        }
        // Broadcast so other listeners of this action pick up the freshly loaded count.
        UpdateReceiver.sendUpdate("action_my_diamonds", String.valueOf(raffleBean.getPresentDiamonds()));
    }

    @Override
    public void onError(String errMsg) {
        hideLoading();
        showLoadFailed();
    }

    @Override
    public void onResultReceived(RaffleResultBean bean) {
        // Stopping lets the next tap on start cancel the roll and show the answer. The draw count
        // is lowered locally so a ready state with zero draws left blocks another start.
        raffleState = STATE_STOPPING;
        ivStart.setImageResource(R.drawable.bg_btn_raffle_stop);
        raffleResult = bean;
        raffleBean.setFrequency(raffleBean.getFrequency() - 1);
        if (!rollAnimator.isRunning() && presenter != null) {
            // The roll has already ended and no stop can end it again: the result is shown now
            // (unless the screen is gone).
            raffleState = STATE_READY;
            presenter.showResult(raffleResult, raffleBean);
        }
    }

    @Override
    public void onDrawFailed(String tip) {
        // After the roll has ended, its end has already told the failure.
        if (!rollAnimator.isRunning()) return;
        // With no result stored, stopping the roll passes null to showResult, and the end handler
        // broadcasts raffleBean's own count.
        raffleState = STATE_STOPPING;
        ivStart.setImageResource(R.drawable.bg_btn_raffle_stop);
    }

    @Override
    protected void onCountdownTick(long millisUntilFinished) {
        // Integer division drops the fraction: 7400 ms left shows "7S".
        tvCountdown.setText(String.valueOf(millisUntilFinished / 1000) + "S");
    }

    @OnClick({R.id.iv_raffle_sub, R.id.iv_raffle_add, R.id.iv_raffle_start, R.id.ll_raffle_my_diamond,
            R.id.tv_raffle_myaward, R.id.tv_raffle_gift_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on ll_raffle_my_diamond matches no case and reaches default, so it does
            // nothing.
            case R.id.iv_raffle_sub:
                presenter.decreaseCount(tvBet);
                break;
            case R.id.iv_raffle_add:
                presenter.increaseCount(tvBet, raffleBean);
                break;
            case R.id.iv_raffle_start:
                // A stop tap cancels the roll, which triggers its end handler, and stops the
                // countdown. Taps while running, before any answer, match neither branch and are
                // ignored.
                if (raffleState == STATE_STOPPING) {
                    rollAnimator.cancel();
                    countDownTimer.cancel();
                } else if (raffleState == STATE_READY && raffleBean.getFrequency() > 0) {
                    // The bet is parsed from tvBet's text, which must hold an integer. With 50
                    // diamonds and a bet of 60, only the shortage toast appears and no draw is
                    // sent.
                    if (raffleBean.getPresentDiamonds() >= Integer.parseInt(tvBet.getText().toString())) {
                        raffleState = STATE_RUNNING;
                        // Clearing the old result lets the roll's end handler tell whether this
                        // draw answered.
                        raffleResult = null;
                        presenter.drawRaffle(tvBet.getText().toString());
                        startCountdown(10);
                        rollAnimator.start();
                    } else {
                        ToastUtil.showMessage("钻石不足！");
                    }
                }
                break;
            case R.id.tv_raffle_myaward:
                new AwardRecordDialog(this).setRaffleData(raffleBean).show();
                break;
            case R.id.tv_raffle_gift_more:
                // Returns result code 10019 to the caller and closes the raffle.
                setResult(10019);
                finish();
                break;
            default:
                break;
        }
    }


/******************************************** RaffleView begin ********************************************/

    @Override
    public void initReceiver() {
        diamondReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_my_diamonds");
        filter.addAction("action_get_diamonds");
        diamondReceiver.setListener(new UpdateReceiver.UpdateListener() {
            @Override
            public void onUpdate(Intent intent) {
                // The current count is passed along so the presenter can apply the action to it.
                // Until the raffle has loaded there is no count; the load brings the current one.
                if (raffleBean == null) return;
                // presenter.handleAction receives both the broadcast and the count held at that
                // moment.
                presenter.handleAction(intent, raffleBean.getPresentDiamonds());
            }
        });
        registerReceiver(diamondReceiver, filter);
    }

    @Override
    public void onDiamondsUpdated(String diamonds) {
        // The broadcast count must be an integer string; any other text makes parseInt throw.
        raffleBean.setPresentDiamonds(Integer.parseInt(diamonds));
        tvMydiamondNum.setText(diamonds);
    }

    @Override
    public void showWinning(String num1, String num2, int resId) {
        // The result dialog opens only when a draw answer is stored; the digits and button image
        // are set either way.
        if (raffleResult != null) {
            new RaffleResultDialog(this).setResult(raffleResult).show();
        }
        tvWinning1.setText(num1);
        tvWinning2.setText(num2);
        ivStart.setImageResource(resId);
    }

/******************************************** RaffleView end ********************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running roll still fires its end listener, so the roll-end steps, including
        // the diamond broadcast, can run once more during teardown.
        if (rollAnimator != null) {
            rollAnimator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unregistered without a check because initView always registers it.
        unregisterReceiver(diamondReceiver);
        // Stops the award list's automatic scrolling when the screen is destroyed.
        rvAwardRecord.stopAutoScroll();
    }
}
