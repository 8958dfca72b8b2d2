/*
 * Plays a course video full-screen in landscape and offers an exam entry for the current pass.
 * initView reads the course and pass from the intent, wires the player listeners and starts a
 * one-second timer, then starts playback only when a network is available. playState follows the
 * player callbacks (onPrepared, onCompletion, onError) and the start button, and togglePlayback
 * picks its action from it. The timer task reads the player on the UI thread to refresh the seek
 * bar, buffer, time labels and clock. onDestroy stops the player and cancels the timer. Result
 * codes from the exam screen are handed back to this screen's caller.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.course.navigation.CourseListPresenter;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.util.FormatUtils;
import com.velnolix.masterleague.util.NetworkUtil;
import com.velnolix.masterleague.media.IjkVideoView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    /**
     * Playback states held in playState. The field starts at 0, so a fresh screen is STATE_IDLE
     * and the first start tap calls startPlayback.
     */
    public static final int
            STATE_IDLE = 0,
            STATE_PREPARED = 1,
            STATE_PLAYING = 2,
            STATE_PAUSED = 3,
            STATE_COMPLETED = 4,
            STATE_ERROR = 5;
    /**
     * Whether flMenu is showing. It starts as shown and flips on each tap of fl_video_main.
     */
    private boolean menuVisible = true;
    private int playState;
    private Timer progressTimer;
    /**
     * Cleared in onPause and set in onResume. onPrepared reads it, so a video that finishes
     * preparing while the screen is hidden waits in STATE_PREPARED instead of starting.
     */
    private boolean isForeground = true;
    /**
     * Pass number handed to the exam; it is 1 when the intent has no currentPass extra.
     */
    private int currentPass;
    private SmallCourseBean courseBean;

    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.video_current_time)
    TextView time;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.bottom_seek_progress)
    SeekBar progressBar;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.bottom_progress)
    ProgressBar bottomProgressBar;
    @BindView(R.id.start)
    ImageView ivPlay;
    @BindView(R.id.tv_video_no_network)
    TextView tvNoNetwork;

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    @Override
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        // The intent must carry courseBean, because getName is called on it right away.
        courseBean = (SmallCourseBean) getIntent().getSerializableExtra("courseBean");
        currentPass = getIntent().getIntExtra("currentPass", 1);
        title.setText(courseBean.getName());
        // Listeners and the timer are set up even when offline, so the clock label still ticks.
        initPlayer();
        if (NetworkUtil.isNetworkAvailable()) {
            startPlayback();
        } else {
            // Offline, playState stays STATE_IDLE, so a later start tap tries startPlayback again.
            tvNoNetwork.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

    private void initPlayer() {
        startProgressTimer();
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
    }

    private void startPlayback() {
        // Build.CPU_ABI is the device's primary ABI. Playback is tried only on the two ARM ABIs
        // listed; any other device gets a toast and no spinner.
        String CPU_ABI = Build.CPU_ABI;
        if (courseBean != null && (CPU_ABI.equals("arm64-v8a") || CPU_ABI.equals("armeabi-v7a"))) {
            loading.setVisibility(View.VISIBLE);
            // The seek listener is attached only here, so dragging the bar does nothing until a
            // playback attempt has been made.
            progressBar.setOnSeekBarChangeListener(this);
            videoView.setVideoPath(courseBean.getVideoUrl());
            // The loading spinner stays visible until onPrepared hides it.
            videoView.start();
        } else {
            ToastUtil.showMessage("视频无法播放！");
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        // Leaving the screen pauses the video. onResume does not restart it, so the user taps
        // start again.
        pausePlayback();
    }

    private void pausePlayback() {
        if (videoView.isPlaying()) {  //多次调用次状态过程,只有playing状态下执行的才有意义
            videoView.pause();
            ivPlay.setImageResource(R.drawable.video_play);
            playState = STATE_PAUSED;
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        videoView.release(true);
        if (progressTimer != null) {
            progressTimer.cancel();
            // Both the Timer and its task are cancelled, so no further tick posts work to the
            // released player view.
            progressTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * 拖动进度条,进度改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * 拖动进度条,开始
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 拖动进度条,停止
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only while playing; a drag in any other state moves the bar but not the video. The
        // bar's progress is read as a percent of the duration: with a 200000 ms video and progress
        // 40, the position is 200000*40/100 = 80000 ms.
        if (videoView.isPlaying()) {
            int position = videoView.getDuration() * seekBar.getProgress() / 100;
            videoView.seekTo(position);
        }
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // Each of the four listed result codes is handed back unchanged to this screen's caller,
        // and the screen closes. Any other code leaves it open.
        switch (resultCode) {
            case 10012:
                setResult(10012);
                finish();
                break;
            case 10016:
                setResult(10016);
                finish();
                break;
            case 10015:
                setResult(10015);
                finish();
                break;
            case 10014:
                setResult(10014);
                finish();
                break;
        }
    }

    /**
     * Kept beside progressTimer so the two can be cancelled together.
     */
    private ProgressTimerTask progressTask;  //Timer触发的任务
    /**
     * 开启更新进度的计时器
     */
    public void startProgressTimer() {
        // Any earlier timer is cancelled first, so repeated calls never leave two tasks ticking. A
        // cancelled Timer cannot be scheduled again, which is why a new Timer and task are made.
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask();
        // The first tick runs at once, then one follows every 1000 ms.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * 取消更新进度的计时器
     */
    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
        }
    }

    /**
     * 更新Buffer缓冲
     *
     * @param percentInt 百分比
     */
    public void updateBuffer(int percentInt) {
        // A zero percentage is skipped, so once set, the buffer bars never drop back to empty.
        if (percentInt != 0) {
            progressBar.setSecondaryProgress(percentInt);
            bottomProgressBar.setSecondaryProgress(percentInt);
        }
    }

    /**
     * 更新播放进度
     */
    public void updateProgress(int percentInt, int position, int duration) {
        // Zero progress is not written to the bars, but both time labels are still updated.
        if (percentInt != 0) {
            progressBar.setProgress(percentInt);
            bottomProgressBar.setProgress(percentInt);
        }
        current.setText(FormatUtils.formatDuration(position));
        total.setText(FormatUtils.formatDuration(duration));
    }

    public class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread. Views may only be touched on the
            // UI thread, so the work is posted to videoView.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    if (videoView.isPlaying()) {
                        int position = videoView.getCurrentPosition();  //毫秒
                        int duration = videoView.getDuration();   //毫秒
                        // Gives elapsed time as a whole percent, and a duration of 0 is divided as
                        // 1 to avoid division by zero. Example: position 30000 ms and duration
                        // 120000 ms give 30000*100/120000 = 25.
                        int progress = position * 100 / (duration == 0 ? 1 : duration);
                        int buffer = videoView.getBufferPercentage();    //缓冲 百分比
                        updateBuffer(buffer);
                        updateProgress(progress, position, duration);
                    }
                    // The clock label shows hours and minutes and is refreshed on every tick,
                    // whether or not the video is playing.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    Date date = new Date();
                    time.setText(format.format(date));
                }
            });
        }
    }

    private void togglePlayback() {
        // IDLE tries to load the video again. PREPARED, PAUSED, ERROR and COMPLETED all call start
        // and show the pause icon. PLAYING pauses.
        switch (playState) {
            case STATE_IDLE:
                startPlayback();
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_ERROR:
                playState = STATE_PLAYING;
                ivPlay.setImageResource(R.drawable.video_pause);
                videoView.start();
                break;
            case STATE_PLAYING:
                pausePlayback();
                break;
            case STATE_COMPLETED:
                playState = STATE_PLAYING;
                ivPlay.setImageResource(R.drawable.video_pause);
                videoView.start();
                break;
        }
    }

    @OnClick({R.id.start, R.id.fl_video_main, R.id.iv_my_video_player_close, R.id.btn_my_video_player_enter_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start:
                togglePlayback();
                break;
            //toggle menu layout show if click
            case R.id.fl_video_main:
                if (menuVisible) {
                    flMenu.setVisibility(View.GONE);
                } else {
                    flMenu.setVisibility(View.VISIBLE);
                }
                // The flag flips after the visibility change, so the next tap does the opposite.
                menuVisible = !menuVisible;
                break;
            case R.id.iv_my_video_player_close:  //close
                MobclickAgent.onEvent(this, "course_videio_close_btn");
                finish();
                break;
            case R.id.btn_my_video_player_enter_exam:  //enter exam
                MobclickAgent.onEvent(this, "course_exam_btn");
                if (NetworkUtil.isNetworkAvailable()) {
                    // The exam gets the course id, the overpass type and the current pass. Its
                    // result comes back through handleActivityResult.
                    CourseListPresenter.startExam(this, courseBean.getId(), ExamActivity.TYPE_OVERPASS, currentPass, requestCode);
                } else {
                    Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        playState = STATE_COMPLETED;
        ivPlay.setImageResource(R.drawable.video_play);
        // At the end, the bars are set to 100 and both labels show the full duration. The timer
        // only updates while playing, so otherwise the last tick's values would stay on screen.
        updateProgress(100, videoView.getDuration(), videoView.getDuration());
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only the state and icon change here, so the next start tap calls start again.
        playState = STATE_ERROR;
        ivPlay.setImageResource(R.drawable.video_play);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        loading.setVisibility(View.GONE);
        if (isForeground) {  //当前处于前台
            videoView.start();
            playState = STATE_PLAYING;
            ivPlay.setImageResource(R.drawable.video_pause);
        }else {
            // Prepared while in the background, so it waits here until a start tap begins
            // playback.
            playState = STATE_PREPARED;
        }
    }
}
