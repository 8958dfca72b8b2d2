/*
 * Runs an operation course made of image steps: it loads the step data, downloads each step's
 * audio, original image and operation image into an MD5-named cache one step after another, and
 * shows a step once all three are cached. The downloads form a chain over imageList driven by
 * currentIndex, where nextStep advances the index and starts the next step, and firstPlay makes
 * the first finished step ask the view to refresh its image. A cancelled download sets
 * pendingRetry, so that the next showStep for a step not yet ready restarts the chain at
 * currentIndex. Steps of type 1 or 3 play their audio over the original image; type 2 shows the
 * operation image with touch regions that move on to the next image when hit. onDetached cancels
 * downloads and stops the guide animation and audio.
 */
package com.velnolix.masterleague.course.navigation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnolix.masterleague.animation.AnimationHelper;
import com.velnolix.masterleague.animation.PathBuilder;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.bean.OperateBean;
import com.velnolix.masterleague.device.StatusBarUtil;
import com.velnolix.masterleague.course.CourseOperateRepo;
import com.velnolix.masterleague.net.FileDownloader;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.Md5Utils;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.activity.homepage.overpass.OperateView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OperatePresenter extends BasePresenter<OperateView, CourseOperateRepo> {

    /**
     * Created lazily by playAudio and released by stopAudio, which sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept so that stopGuideAnimation can cancel the endlessly repeating hint.
     */
    private ValueAnimator guideAnimator;
    /**
     * Steps of the last downloadSteps result; nextStep and retries index into it.
     */
    private List<OperateBean.ImageBean> imageList;
    /**
     * Index of the step whose resources download next; it is only ever incremented, so a later
     * downloadSteps call resumes where the chain stopped.
     */
    private int currentIndex;
    /**
     * True until the first chained step finishes; showStep sets it again when a step is not ready,
     * so the next finished download refreshes the image.
     */
    private boolean firstPlay = true;
    /**
     * Set when a download is cancelled and cleared whenever a new chain link starts.
     */
    private boolean pendingRetry = false;

    @Override
    protected void onDetached() {
        super.onDetached();
        model.cancelDownload();
        stopGuideAnimation();
        stopAudio();
    }

    public void loadOperate(String id) {
        model.loadOperate(id, new CourseOperateRepo.OperateCallback() {
            @Override
            public void onSuccess(OperateBean data) {
                getView().onOperateLoaded(data);
            }

            @Override
            public void onError(String msg) {
                getView().onTip(msg);
            }
        });
    }

    public void startGuideAnimation(View view) {
        // A hint still running from an earlier first image is stopped before the new one starts.
        stopGuideAnimation();
        PathBuilder pBuilder = new PathBuilder();
        // Both points are shifted left by the navigation bar height and down by a third of it;
        // between them the hint moves 30 dp right and 30 dp down over 600 ms.
        pBuilder.moveTo(DensityUtils.dpToPx(400.0F) - StatusBarUtil.getNavigationBarHeight(), DensityUtils.dpToPx(215.0F) + StatusBarUtil.getNavigationBarHeight() / 3f);
        pBuilder.lineTo(DensityUtils.dpToPx(430.0F) - StatusBarUtil.getNavigationBarHeight(), DensityUtils.dpToPx(245.0F) + StatusBarUtil.getNavigationBarHeight() / 3f);
        guideAnimator = AnimationHelper.buildPathAnimator(view, pBuilder, 600, null);
        // The hint runs until stopGuideAnimation cancels it.
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.setRepeatMode(ValueAnimator.REVERSE);
        guideAnimator.start();
    }

    public void stopGuideAnimation() {
        // Only a started animator is cancelled and cleared; one that exists but has not started
        // keeps its reference.
        if (guideAnimator != null && guideAnimator.isStarted()) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
    }

    /**
     * Plays the cached audio of the image; it must already be downloaded. On any error the image
     * moves on as if its audio had ended.
     */
    public void playAudio(OperateBean.ImageBean imageBean) {
        try {
            // One player is reused across steps and reset before each new source.
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The file is found by the MD5 cache path of the audio URL, the same path
            // isResourceReady checks.
            String cachePath = Md5Utils.cachePath(imageBean.getAudioUrl());
            File audioFile = new File(cachePath);
            mediaPlayer.setDataSource(audioFile.getPath());
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // On completion the player is released, then course type 1 moves to the next image and
            // any other type asks the view to show this image.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAudio();
                    if (imageBean.getCourseType() == 1) {
                        getView().showNextImage();
                    } else {
                        getView().showImage(imageBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Posted, so that showStep first draws this image as it does before a completion.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (imageBean.getCourseType() == 1) {
                        getView().showNextImage();
                    } else {
                        getView().showImage(imageBean);
                    }
                }
            });
        }
    }

    public void stopAudio() {
        if (mediaPlayer != null) {
            // The field is nulled after release so playAudio builds a fresh player next time.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setupTouchRegions(ViewGroup layout, final int coordinateType, final OperateBean.ImageBean.OptionBean... optionBeans) {
        if ("release".equals("debug")) {
            View probView1 = new View(layout.getContext());
            RelativeLayout.LayoutParams lp_view = new RelativeLayout.LayoutParams((int) toScreenX(optionBeans[0].getW()), (int) toScreenY(optionBeans[0].getH()));
            lp_view.topMargin = (int) toScreenY(optionBeans[0].getY());
            lp_view.leftMargin = (int) toScreenX(optionBeans[0].getX());
            probView1.setLayoutParams(lp_view);
            probView1.setBackgroundColor(Color.parseColor("#91D6001D"));
            layout.addView(probView1);

            if (coordinateType == 2) {
                View probView2 = new View(layout.getContext());
                RelativeLayout.LayoutParams lp_view2 = new RelativeLayout.LayoutParams((int) toScreenX(optionBeans[1].getW()), (int) toScreenY(optionBeans[1].getH()));
                lp_view2.topMargin = (int) toScreenY(optionBeans[1].getY());
                lp_view2.leftMargin = (int) toScreenX(optionBeans[1].getX());
                probView2.setLayoutParams(lp_view2);
                probView2.setBackgroundColor(Color.parseColor("#91D6001D"));
                layout.addView(probView2);
            }
        }

        // A clickable layout takes the whole touch sequence, so ACTION_UP reaches the listener
        // even though it returns false.
        layout.setClickable(true);
        // Offset of the press inside the first region, checked again on release
        final float[] downOffset = new float[2];
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        float downX = event.getX();
                        float downY = event.getY();
                        // With two regions the press must start inside the first one; its offset
                        // is kept until release.
                        if (coordinateType == 2) {
                            downOffset[0] = downX - toScreenX(optionBeans[0].getX());
                            downOffset[1] = downY - toScreenY(optionBeans[0].getY());
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float upX = event.getX();
                        float upY = event.getY();
                        // The press must have begun inside the first region and end inside the
                        // second, each offset above 0 and at most that region's scaled width and
                        // height.
                        if (coordinateType == 2) {
                            float upOffsetX = upX - toScreenX(optionBeans[1].getX());
                            float upOffsetY = upY - toScreenY(optionBeans[1].getY());
                            if (downOffset[0] > 0 && downOffset[1] > 0 && upOffsetX > 0 && upOffsetY > 0 &&
                                    downOffset[0] <= toScreenX(optionBeans[0].getW()) && downOffset[1] <= toScreenY(optionBeans[0].getH()) &&
                                    upOffsetX <= toScreenX(optionBeans[1].getW()) && upOffsetY <= toScreenY(optionBeans[1].getH())) {
                                getView().showNextImage();
                            }
                        } else {
                            // Only the release point is checked; e.g. with a scale factor of 1, a
                            // region at x 100 with width 200 accepts a release x in (100, 300].
                            float x = upX - toScreenX(optionBeans[0].getX());
                            float y = upY - toScreenY(optionBeans[0].getY());
                            if (x > 0 && y > 0 && x <= toScreenX(optionBeans[0].getW()) && y <= toScreenY(optionBeans[0].getH())) {
                                getView().showNextImage();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Returning false leaves the event to the layout's own handling.
                return false;
            }
        });
    }

    // Scales a coordinate of the 1334 x 750 design layout to the screen
    public float toScreenX(String pos) {
        // The factor is screen height less a third of the navigation bar height, over 1334; e.g. a
        // height of 1334 with no bar gives factor 1, so "667" maps to 667.0. A non-numeric string
        // throws NumberFormatException.
        return Float.parseFloat(pos) * ((MyApplication.getInstance().screenHeight - StatusBarUtil.getNavigationBarHeight() / 3f) / 1334f);
    }

    public float toScreenY(String pos) {
        // Y uses screen width over 750; e.g. a width of 1500 doubles every value.
        return Float.parseFloat(pos) * (MyApplication.getInstance().screenWidth / 750f);
    }

    public void downloadSteps(OperateBean result) {
        // A null result, a null image list or an index already past the list starts nothing.
        if (result == null) return;
        imageList = result.getImage();
        if (imageList == null) return;
        if (currentIndex < imageList.size()) {
            downloadResources(imageList.get(currentIndex));
        }
    }

    private void downloadResources(OperateBean.ImageBean imgBean) {
        // A chain runs from here on, so no retry is pending.
        pendingRetry = false;
        final List<DownloadFileBean> downloadList = new ArrayList<>();
        // An empty URL counts as ready, so only non-empty URLs without a cache file are
        // downloaded.
        final boolean hasAudio = isResourceReady(imgBean.getAudioUrl());
        final boolean hasOriginal = isResourceReady(imgBean.getOriginalImage());
        final boolean hasOperation = isResourceReady(imgBean.getOperationImage());

        if (!hasAudio) downloadList.add(new DownloadFileBean(imgBean.getAudioUrl()));
        if (!hasOriginal) downloadList.add(new DownloadFileBean(imgBean.getOriginalImage()));
        if (!hasOperation) downloadList.add(new DownloadFileBean(imgBean.getOperationImage()));

        if (downloadList.size() > 0) {
            // Completion advances the chain; cancelling hides the loading bar and marks a retry,
            // leaving currentIndex on this step.
            model.startDownload(downloadList, new FileDownloader.DownloadListener() {

                @Override
                public void onComplete() {
                    nextStep();
                }

                @Override
                public void onCancel() {
                    getView().hideLoadingBar();
                    pendingRetry = true;
                }
            });
        } else {
            // With everything cached the chain moves on at once, recursing through nextStep over
            // each cached step.
            nextStep();
        }
    }

    private void nextStep() {
        // Only the first step finished after a start, or after a not-ready showStep, refreshes the
        // view image.
        if (firstPlay) getView().refreshImage();
        firstPlay = false;
        // Once the index passes the last step the chain stops.
        currentIndex++;
        if (currentIndex < imageList.size()) {
            downloadResources(imageList.get(currentIndex));
        }
    }

    public void showStep(ViewGroup layout, ImageView iv, ImageView gesture, OperateBean.ImageBean imgBean) {
        // Children added to the layout for the previous step are removed first.
        layout.removeAllViews();
        final boolean audioReady = isResourceReady(imgBean.getAudioUrl());
        final boolean originalReady = isResourceReady(imgBean.getOriginalImage());
        final boolean operationReady = isResourceReady(imgBean.getOperationImage());

        // Nothing is shown until all three resources are cached.
        if (audioReady && originalReady && operationReady) {
            getView().hideLoadingBar();
            String path = null;
            switch (imgBean.getCourseType()) {
                case 1:
                case 3:
                    // A non-clickable layout no longer takes the touch sequence, so a touch
                    // listener left from an operation step sees the press but not the release.
                    layout.setClickable(false);
                    path = imgBean.getOriginalImage();
                    playAudio(imgBean);
                    break;
                case 2:
                    path = imgBean.getOperationImage();
                    showOperation(layout, iv, gesture, imgBean);
                    break;
                default:
                    break;
            }

            loadImage(iv, path);
        } else {
            // The loading bar shows, and firstPlay is set so the download that finishes next
            // refreshes the image.
            getView().showLoading();
            firstPlay = true;
            // The chain is restarted only after a cancel; otherwise a running chain is left to
            // reach this step.
            if (pendingRetry && imageList != null && currentIndex < imageList.size()) {
                downloadResources(imageList.get(currentIndex));
            }
        }
    }

    private boolean isResourceReady(String url) {
        // TextUtils.isEmpty covers both null and empty URLs.
        return TextUtils.isEmpty(url) || StorageUtils.fileExists(Md5Utils.cachePath(url));
    }

    private void loadImage(ImageView iv, String url) {
        String path = Md5Utils.cachePath(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of a default ARGB_8888
        // decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // decodeFile returns null for an unreadable file, which leaves the ImageView empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        iv.setImageBitmap(bitmap);
    }

    public void showOperation(ViewGroup layout, ImageView iv, ImageView gesture, OperateBean.ImageBean imgBean) {
        layout.removeAllViews();
        // A type 3 step gets its operation image here; type 2 receives it from showStep right
        // after this call.
        if (imgBean.getCourseType() == 3) {
            loadImage(iv, imgBean.getOperationImage());
        }
        // The gesture hint runs only on a step marked as first.
        if (imgBean.getIsFirst() == 1) {
            gesture.setVisibility(View.VISIBLE);
            startGuideAnimation(gesture);
        }

        // Coordinate type 1 uses the first option as its region and type 2 the first two; any
        // other type gets no touch handling.
        if (imgBean.getCoordinateType() == 1) {
            setupTouchRegions(layout, imgBean.getCoordinateType(), imgBean.getOption().get(0));
        } else if (imgBean.getCoordinateType() == 2) {
            setupTouchRegions(layout, imgBean.getCoordinateType(), imgBean.getOption().get(0),
                    imgBean.getOption().get(1));
        }
    }

    public void submitOperateAnswer(String paperId) {
        model.loadAnswerResult(paperId, new CourseOperateRepo.AnswerResultCallback() {

            @Override
            public void onSuccess(AnswerResultBean data) {
                getView().showAnswerResult(data);
            }

            @Override
            public void onError(String msg) {
                getView().onSubmitFailed(msg);
            }
        });
    }
}
