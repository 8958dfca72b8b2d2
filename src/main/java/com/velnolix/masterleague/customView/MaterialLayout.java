/*
 * Draws a ripple over the child under a touch. onInterceptTouchEvent sees each down event and
 * finds the innermost non-group child whose screen rectangle contains the raw touch point. That
 * child gives the ripple's center, clip rectangle and maximum radius. dispatchDraw then draws the
 * circle over the children, and each pass grows the radius, lowers the alpha and posts another
 * redraw after rippleDuration / frames milliseconds, which is 70 ms with the defaults. Once the
 * radius reaches the maximum, reset clears the center, bounds and touched view and restores the
 * radius and alpha; with no children, the ripple centers on the touch point and is not clipped.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnolix.masterleague.R;

public class MaterialLayout extends RelativeLayout {

  // const
  private static final int startRadius = 10;
  /**
   * Default maximum radius in pixels; a touch on a child replaces it with a value based on that
   * child's size.
   */
  private static final int maxRadius = 100;
  private static final int frameCount = 10;
  private static final int duration = 700;
  private static final int maxAlpha = 255;
  /**
   * Share of the touched child's half-size that the ripple may grow to.
   */
  private static final float radiusRatio = 0.8f;
  private static final int alphaStepDefault = 5;


  // variable an initial value
  private Point center;
  private int currentRadius = startRadius; // 半径初值
  private int rippleColor = Color.LTGRAY;
  private int radiusStep = 1;
  private int maxRadiusValue = maxRadius; // 最大半径值
  private int frames = frameCount;
  private int rippleDuration = duration;
  private Paint paint = new Paint();
  private View touchedView;
  private float radiusRatioValue = radiusRatio;
  /**
   * Current ripple alpha, lowered by alphaStep on each frame; originalAlpha keeps the configured
   * start value for reset.
   */
  private int alpha = maxAlpha;
  private int originalAlpha;
  private int alphaStep = alphaStepDefault;
  /**
   * Screen rectangle of the child last tested by isTouchInside; computeCenter converts it in place
   * to local coordinates, which are then used for clipping.
   */
  private RectF rippleBounds;


  public MaterialLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public MaterialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public MaterialLayout(Context context) {
    this(context, null);
  }

  private void init(Context context, AttributeSet attrs) {
    // In the layout editor, attribute reading and paint setup are skipped.
    if (isInEditMode()) return;
    // Without attributes the field defaults stay in place.
    if (attrs != null) readAttributes(context, attrs);
    initPaint();
    setWillNotDraw(false);
    setDrawingCacheEnabled(true);
  }

  /**
   * 读取属性
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialLayout);
    rippleColor = typedArray.getColor(1, 0xFFCCCCCC);
    rippleDuration = typedArray.getInteger(2, duration);
    frames = typedArray.getInteger(3, frameCount);
    alpha = typedArray.getInteger(0, 255);
    radiusRatioValue = typedArray.getFloat(6, radiusRatio);
    // getDimensionPixelSize returns whole pixels; the fallback of 100 is already in pixels.
    maxRadiusValue = typedArray.getDimensionPixelSize(4, maxRadius);
    typedArray.recycle();
  }

  private void initPaint() {
    paint.setAntiAlias(true); // 设置抗锯齿
    paint.setStyle(Paint.Style.FILL); // 样式->填充
    paint.setColor(rippleColor); // 颜色
    paint.setAlpha(alpha); // 透明度
    originalAlpha = alpha; // 透明的初始值初值
  }


  // 判断点击区域是否包含点击点
  private boolean isTouchInside(View v, float touchX, float touchY) {
    // rippleBounds is overwritten on every test, so after a successful search it holds the found
    // view's rectangle, which computeCenter then reads.
    updateBounds(v);
    return rippleBounds.contains(touchX, touchY);
  }

  // 更新矩形范围
  private void updateBounds(View v) {
    int[] location = new int[2];
    // Screen coordinates, to match the raw coordinates of the MotionEvent.
    v.getLocationOnScreen(location);
    rippleBounds = new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] +
        v.getHeight());
  }

  /**
   * The bounds are shifted by this layout's screen x and y, turning them from screen into local
   * coordinates.
   */
  private void computeCenter() {
    int[] location = new int[2];
    getLocationOnScreen(location);
    rippleBounds.left -= location[0];
    rippleBounds.right -= location[0];
    rippleBounds.top -= location[1];
    rippleBounds.bottom -= location[1];
    // Example: with this layout at screen x 20 and a child spanning screen x 40 to 240, the local
    // span is 20 to 220 and the center x is 120.
    int centerX = (int) (rippleBounds.left + rippleBounds.right) / 2;
    int centerY = (int) ((rippleBounds.top + rippleBounds.bottom) / 2);
    center = new Point(centerX, centerY);
  }

  // 返回点击范围的View
  private View findTouchedView(ViewGroup container, float x, float y) {
    View v;
    int count = container.getChildCount();
    // Search is depth-first in child order, and the first leaf containing the point wins; groups
    // are searched but never returned.
    for (int i = 0; i < count; i++) {
      v = container.getChildAt(i);
      if (v instanceof ViewGroup) {
        View found = findTouchedView((ViewGroup) v, x, y);
        if (found != null) return found;
      } else {
        if (isTouchInside(v, x, y)) return v;
      }
    }
    return null;
  }

  private boolean isFinished() {
    return currentRadius >= maxRadiusValue;
  }


  private void handleTouchDown(MotionEvent event) {
    // Only down events start a ripple; other actions pass through untouched.
    if (event.getAction() != MotionEvent.ACTION_DOWN) return;
    // Raw coordinates are screen-based, like the bounds built in updateBounds.
    touchedView = findTouchedView(this, event.getRawX(), event.getRawY());
    if (getChildCount() > 0) {
      // A touch that hits no leaf child starts nothing. currentRadius and alpha are not set on
      // this path, so they keep the values reset left.
      if (touchedView != null) {
        computeCenter();
        // Example: a 200 by 100 child gives 100, then 80 after the 0.8 ratio; the compound
        // assignment truncates to int.
        maxRadiusValue = Math.max(touchedView.getWidth(), touchedView.getHeight()) / 2;
        maxRadiusValue *= radiusRatioValue; // 最大半径值 相对于控件的最大宽度值
        computeStep();
        invalidate();
      }
    } else {
      // 设置初始半径大小
      currentRadius = startRadius;
      // The childless path starts from maxAlpha rather than originalAlpha and keeps the previous
      // maxRadiusValue.
      alpha = maxAlpha;
      computeStep();
      // getX and getY are already local, so no conversion is needed.
      center = new Point((int) event.getX(), (int) event.getY());
      invalidate();
    }
  }

  /**
   * The radius step is rounded up, so the ripple ends within the frame count. Max 80, start 10 and
   * 10 frames give a radius step of 7; max 15 gives 1. Alpha 255 over 10 frames gives 25 per frame.
   */
  private void computeStep() {
    radiusStep = (maxRadiusValue - startRadius + frames - 1) / frames;
    alphaStep = alpha / frames;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Only observes the event; the return value is left to RelativeLayout.
    handleTouchDown(event);
    return super.onInterceptTouchEvent(event);
  }


  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Children draw first, so the ripple is painted over them.
    super.dispatchDraw(canvas);
    drawRipple(canvas);
  }

  private void drawRipple(Canvas canvas) {
    if (isActive()) {
      if (touchedView != null) {
        // Clipping keeps the circle inside the touched child's rectangle.
        canvas.clipRect(rippleBounds);
      }
      paint.setAlpha(alpha);
      canvas.drawCircle(center.x, center.y, currentRadius, paint);
      // Radius and alpha advance after drawing, so the first frame uses the start values.
      currentRadius += radiusStep;
      alpha -= alphaStep;
    }
    // Until the radius reaches the maximum, another redraw is posted; reaching it calls reset,
    // whose own invalidate redraws with no active ripple.
    if (isFinished()) {
      reset();
    } else {
      scheduleNextFrame();
    }
  }

  private void scheduleNextFrame() {
    // The delay uses integer division, for example 700 / 10 = 70 ms.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        invalidate();
      }
    }, rippleDuration / frames);
  }

  private boolean isActive() {
    // A non-null center is what marks a ripple in progress.
    return center != null;
  }

  private void reset() {
    center = null;
    rippleBounds = null;
    currentRadius = startRadius;
    alpha = originalAlpha;
    touchedView = null;
    invalidate();
  }


}
