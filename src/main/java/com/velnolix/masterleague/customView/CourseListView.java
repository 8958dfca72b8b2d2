/*
 * Lays out a vertical zigzag of course images inside a FrameLayout using fixed dp offsets, each
 * course with a name label and a road image joining it to the previous course. setCourses stores
 * the list and listener, sizes the view from the course count, then builds one image and one label
 * per course. The images are kept in course order so unlockNext can find the image after a given
 * index. Locked courses are drawn grayscale and ignore taps. unlockNext clears the next course's
 * lock, runs a path animation on the hidden logo and then fades that course's image back to full
 * color.
 */
package com.velnolix.masterleague.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.animation.AnimationHelper;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表，用FrameLayout逐个摆放课程图片和路线
 */

public class CourseListView extends FrameLayout {

    /**
     * Pixel sizes set by updateSize; itemWidth is the width of the whole view, not of a single
     * course.
     */
    private int itemWidth, itemHeight;
    /**
     * Same list object that setList receives, so a change made by unlockNext through setIsLock is
     * seen by the click listeners, which read lock state from these beans at tap time.
     */
    private List<SmallCourseBean> courses;
    private CourseClickListener listener;
    private ImageView logoView;
    /**
     * Course images in course order: index i holds the image for courses.get(i), which unlockNext
     * relies on when it looks up position + 1.
     */
    private List<ImageView> itemViews = new ArrayList<>();

    public CourseListView(Context context) {
        super(context);
    }

    public CourseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before unlockNext, which reads courses, itemViews and logoView.
     */
    public void setCourses(List<SmallCourseBean> courses, CourseClickListener listener) {
        this.courses = courses;
        this.listener = listener;
        updateSize();
        setList(courses);
    }

    private void updateSize() {
        itemWidth = DensityUtils.dpToPx(328);
        // Height is 164dp per course plus 40dp above and 40dp below; for example, three courses
        // give 3*164+80 = 572dp.
        itemHeight = DensityUtils.dpToPx(courses.size() * 164 + 40 + 40);
        // Uses LinearLayout.LayoutParams, so the view expects a LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
    }

    /**
     * Each row sits 164dp below the previous one: the image top is at i*164+40 dp and the label
     * top is 134dp lower, below the 120dp image plus a 14dp gap. An empty list adds nothing, not
     * even the logo.
     */
    protected void setList(List<SmallCourseBean> list) {
        if (list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final SmallCourseBean bean = list.get(i);
                //课程图片
                ImageView courseImg = new ImageView(getContext());
                //路线图片
                ImageView roadImg = new ImageView(getContext());
                //说明
                TextView desc = new TextView(getContext());
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(120), DensityUtils.dpToPx(120));
                FrameLayout.LayoutParams roadParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(164), DensityUtils.dpToPx(144));
                FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                desc.setTextColor(Color.parseColor("#ffffff"));
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // With more than one course, even indexes go on the left and odd ones on the
                // right, so each road runs across from the side of the previous course.
                if (size > 1) {
                    if (i % 2 == 0) {
                        //左边
                        imgParams.gravity = Gravity.LEFT;
                        roadParams.gravity = Gravity.RIGHT;
                        descParams.gravity = Gravity.LEFT;
                        roadParams.rightMargin = DensityUtils.dpToPx(120);
                        // For i > 0 this equals (i-1)*164+107 dp, the same as the right-hand
                        // branch; for example, i = 2 gives 67+204 = 271dp. Course 0 has no
                        // predecessor, so its road is created but never added.
                        roadParams.topMargin = DensityUtils.dpToPx((i == 0 ? 0 : 67) + ((i - 1) * 164 + 40));
                        roadImg.setImageResource(R.drawable.course_road2);
                        courseImg.setImageResource(R.drawable.course_left);
                        desc.setBackgroundResource(R.drawable.bg_tv_course_left);
                        if (i != 0) {
                            addView(roadImg, roadParams);
                        }
                    } else {
                        //右边
                        imgParams.gravity = Gravity.RIGHT;
                        roadParams.gravity = Gravity.LEFT;
                        descParams.gravity = Gravity.RIGHT;
                        roadParams.leftMargin = DensityUtils.dpToPx(120);
                        // For example, i = 1 gives 0+40+67 = 107dp, which places the road between
                        // the first left image and this right one.
                        roadParams.topMargin = DensityUtils.dpToPx((i - 1) * 164 + 40 + 67);
                        roadImg.setImageResource(R.drawable.course_road1);
                        courseImg.setImageResource(R.drawable.course_right);
                        desc.setBackgroundResource(R.drawable.bg_tv_course_right);
                        addView(roadImg, roadParams);
                    }
                } else {
                    // A single course gets the one-course image and no road, and its image keeps
                    // the default gravity.
                    descParams.gravity = Gravity.LEFT;
                    courseImg.setImageResource(R.drawable.course1);
                    desc.setBackgroundResource(R.drawable.bg_tv_course_left);
                }
                imgParams.topMargin = DensityUtils.dpToPx(i * 164 + 40);
                descParams.topMargin = DensityUtils.dpToPx(i * 164 + 40 + 120 + 14);
                desc.setPadding(DensityUtils.dpToPx(6), DensityUtils.dpToPx(4), DensityUtils.dpToPx(6), DensityUtils.dpToPx(4));
                addView(courseImg, imgParams);
                addView(desc, descParams);
                desc.setText(bean.getName());
                itemViews.add(courseImg);
                // The grayscale filter applied here is what unlockNext later fades out through the
                // same itemViews entry.
                applyLockFilter(courseImg, bean);
                setItemClick(bean, i, courseImg);
            }
            // The logo is added last, so FrameLayout draws it above every course view.
            addLogo();
        }
    }

    private void addLogo() {
        logoView = new ImageView(getContext());
        // The logo is 20x30dp and starts hidden; only unlockNext uses it, passing it to
        // AnimationHelper.animatePath.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(20), DensityUtils.dpToPx(30));
        logoView.setLayoutParams(params);
        logoView.setImageResource(R.drawable.home_logo);
        logoView.setVisibility(View.GONE);
        addView(logoView);
    }

    private void setItemClick(final SmallCourseBean bean, final int pos, ImageView view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock state is read at tap time, so a course unlocked by unlockNext becomes
                // tappable without a rebuild. Any lock value other than 0, or a missing listener,
                // makes the tap do nothing.
                if (bean.getIsLock()==0&&listener != null) {
                    listener.onCourseClick(pos);
                }
            }
        });
    }

    private void applyLockFilter(ImageView view, SmallCourseBean bean) {
        if (bean.getIsLock() == 1) {
            ColorMatrix cMatrix = new ColorMatrix();
            // Saturation 0 renders the image in grayscale; unlocked beans get no filter at all.
            cMatrix.setSaturation(0);
            ColorMatrixColorFilter cFilter = new ColorMatrixColorFilter(cMatrix);
            view.setColorFilter(cFilter);
        }
    }

    /**
     * 解锁与当前点位相邻的下一个课程
     */
    public void unlockNext(final int position) {
        // Returns when position is the last index or when the next course is not locked (value 1),
        // so repeated calls for the same position animate only once.
        if (position >= itemViews.size() - 1 || courses.get(position + 1).getIsLock() != 1) return;
        courses.get(position + 1).setIsLock(0);
        // Three points, with position*328/2 equal to position*164, the row pitch. For position 0
        // the left-to-right path is (105,92), (260,92), (260,226).
        int[][] lefttorightPath = new int[][]{{105, position * 328 / 2 + 92}, {260, position * 328 / 2 + 92}, {260, position * 328 / 2 + 226}};
        int[][] righttoleftPath = new int[][]{{203, (position - 1) * 328 / 2 + 256}, {49, (position - 1) * 328 / 2 + 256}, {49, (position - 1) * 328 / 2 + 390}};
        // Even positions sit on the left and take the left-to-right path. Odd positions take the
        // right-to-left path; for example, position 1 gives (203,256), (49,256), (49,390).
        AnimationHelper.animatePath(logoView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade starts only after the path animation ends. It passes values from 0
                // (grayscale) to 1 over 1000ms to ImageViewUtils.setSaturation on the next
                // course's image.
                final ImageView imageView = itemViews.get(position + 1);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1000).start();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float sat = (float) animation.getAnimatedValue();
                        ImageViewUtils.setSaturation(imageView, sat);
                    }
                });
            }
        }, position % 2 == 0 ? lefttorightPath : righttoleftPath);
    }

    /**
     * Receives the index of a tapped course whose bean has lock value 0.
     */
    public interface CourseClickListener {
        void onCourseClick(int pos);
    }
}
