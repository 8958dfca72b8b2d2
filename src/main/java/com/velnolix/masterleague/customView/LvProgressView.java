/*
 * Draws a horizontal progress bar with optional text pairs at both ends, placed above and below
 * the bar. The bar is a rounded outline across the full width, with a filled rounded part from the
 * left edge to the progress fraction of the width; a circle marks that point when progress is
 * above zero. Sizes and colors come from styled attributes once, at construction, and callers set
 * progress and labels later. One Paint is shared by measuring and drawing, so onDraw sets the text
 * size, color and typeface again on each pass. Under a non-exact spec the measured height covers
 * the circle's diameter, plus two text rows and their gaps when showText is on.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.util.DensityUtils;

public class LvProgressView extends View{
  /**
   * Horizontal inset, in pixels, of the end labels from the left and right edges.
   */
  private float sideMargin;
  /**
   * Fraction of the width to fill, so 0.5 fills half; setProgress does not clamp it.
   */
  private float progress;
  private float circleRadius;
  private float textSize;
  private int textColor;
  private float barHeight;
  private int strokeColor;
  private float textGap;
  private String minText;
  private String maxText;
  private String leftLabel;
  private String rightLabel;
  /**
   * Only the measured height depends on this flag; labels are drawn whenever all four label
   * strings are set.
   */
  private boolean showText;

  private Paint paint = new Paint();

  /**
   * This constructor reads no attributes, so every size and color field keeps its zero default.
   */
  public LvProgressView(Context context) {
    super(context);
  }

  public LvProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  public LvProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    // Attributes are read by position in the LvProgressView styleable, and each absent one falls
    // back to a default; the size defaults go through DensityUtils.dpToPx.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LvProgressView);
    showText = typedArray.getBoolean(0, false);
    textSize = typedArray.getDimension(4, DensityUtils.dpToPx(10.0F));
    textGap = typedArray.getDimension(2, DensityUtils.dpToPx(8.0F));
    sideMargin = typedArray.getDimension(3, DensityUtils.dpToPx(10.0F));
    textColor = typedArray.getColor(5, 0xffffffff);
    barHeight = typedArray.getDimension(6, DensityUtils.dpToPx(10.0F));
    circleRadius = typedArray.getDimension(1, DensityUtils.dpToPx(10.0F));
    strokeColor = typedArray.getColor(7, 0xffffff00);
    typedArray.recycle();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
  }

  private int measureHeight(int measureSpec) {
    int length = 0;
    int size = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode == MeasureSpec.EXACTLY) {
      size = specSize;
    } else {
      if (showText) {
        paint.setTextSize(textSize);
        // The sample glyph gives the height of one text row, counted once above and once below.
        // With radius 10, gap 8 and a 12 px glyph: 20 + 16 + 24 = 60 px.
        length = (int) (2 * circleRadius + 2 * textGap +  measureTextHeight("高", paint) * 2);
      } else {
        length = (int) (2 * circleRadius);
      }
      if (specMode == MeasureSpec.AT_MOST) {
        // Under AT_MOST the content height is capped by the parent's limit; under UNSPECIFIED it
        // is used as is.
        size = Math.min(length, specSize);
      } else {
        size = length;
      }
    }
    return size;
  }

  /**
   * For any spec other than EXACTLY, this falls back to the default size: the spec size under
   * AT_MOST, the minimum width under UNSPECIFIED. Under AT_MOST that width is capped by the spec size.
   */
  private int measureWidth(int measureSpec) {
    int size = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode == MeasureSpec.EXACTLY) {
      size = specSize;
    } else {
      size = getDefaultSize(getSuggestedMinimumWidth(), measureSpec);
    }
    if (specMode == MeasureSpec.AT_MOST) {
      size = Math.min(size, specSize);
    }
    return size;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    // If any of the four strings is null, no label is drawn, but the bar still is.
    if (minText != null && maxText != null && leftLabel != null && rightLabel != null) {
      drawLabels(canvas);
    }
    // The paint switches from the text setup to the stroke color, and the same color later fills
    // the progress part and the circle.
    paint.setColor(strokeColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
    // The bar is centered vertically and spans the full width; a corner radius of half the bar
    // height gives it round ends.
    RectF rectF =
        new RectF(0, getHeight() / 2 - barHeight / 2, getWidth(), getHeight() / 2 + barHeight / 2);
    canvas.drawRoundRect(rectF, barHeight / 2, barHeight / 2, paint);
    paint.setStyle(Paint.Style.FILL);
    // Same rectangle with its right edge at progress times width, so at progress 0 it has zero
    // width.
    canvas.drawRoundRect(
        new RectF(0, getHeight() / 2 - barHeight / 2, progress * getWidth(), getHeight() / 2 + barHeight / 2),
        barHeight / 2, barHeight / 2, paint);
    // The circle sits at the right end of the fill, centered on the bar's middle line.
    if (progress > 0) {
      canvas.drawCircle(progress * getWidth(), getHeight() / 2, circleRadius, paint);
    }
  }

  private void drawLabels(Canvas canvas) {
    // Widths come from the tight glyph bounds, not from advance widths.
    float minWidth = measureTextWidth(minText, paint);
    float maxWidth = measureTextWidth(maxText, paint);
    float leftWidth = measureTextWidth(leftLabel, paint);
    float rightWidth = measureTextWidth(rightLabel, paint);
    // At each end, the wider string of the pair sits at the side margin and the narrower one is
    // centered against it; upper texts are shifted a further 4 px outward. With sideMargin 10, min
    // width 40 and left width 20, minText starts at x 6 and leftLabel at x 20. Upper baselines sit
    // textGap above the circle, and lower baselines one text height below circle plus gap.
    if (minWidth > leftWidth) {
      canvas.drawText(minText, sideMargin - 4, getHeight() / 2 - circleRadius - textGap, paint);
      canvas.drawText(leftLabel, sideMargin + (minWidth - leftWidth) / 2,
          getHeight() / 2 + circleRadius + textGap + measureTextHeight(leftLabel, paint), paint);
    } else {
      canvas.drawText(minText, sideMargin - 4 + (leftWidth - minWidth) / 2,
          getHeight() / 2 - circleRadius - textGap, paint);
      canvas.drawText(leftLabel, sideMargin,
          getHeight() / 2 + circleRadius + textGap + measureTextHeight(leftLabel, paint), paint);
    }

    // Mirror of the left side: positions count back from width minus sideMargin, and the upper
    // text is again shifted 4 px outward.
    if (maxWidth > rightWidth) {
      canvas.drawText(maxText, getWidth() - maxWidth - sideMargin - 4,
          getHeight() / 2 - circleRadius - textGap, paint);
      canvas.drawText(rightLabel, getWidth() - rightWidth - sideMargin - (maxWidth - rightWidth) / 2,
          getHeight() / 2 + circleRadius + textGap + measureTextHeight(rightLabel, paint), paint);
    } else {
      canvas.drawText(maxText, getWidth() - maxWidth - sideMargin - (rightWidth - maxWidth) / 2 - 4,
          getHeight() / 2 - circleRadius - textGap, paint);
      canvas.drawText(rightLabel, getWidth() - rightWidth - sideMargin,
          getHeight() / 2 + circleRadius + textGap + measureTextHeight(rightLabel, paint), paint);
    }
  }

  /**
   * Stores the texts without a redraw, so they appear on the next draw, such as the one
   * setProgress triggers. setProgressFromText needs minText and maxText to be integer strings.
   */
  public void setLabels(String minText, String maxText, String leftLabel, String rightLabel) {
    this.minText = minText;
    this.maxText = maxText;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  /**
   * invalidate schedules the redraw, which also shows labels stored since the last draw.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  /**
   * Maps a value linearly between minText and maxText: min "10", max "30" and current "15" give
   * (15 - 10) / 20 = 0.25. Needs setLabels first, because a null or non-numeric text makes
   * Integer.parseInt throw NumberFormatException. If min equals max, the float division by zero
   * yields infinity or NaN.
   */
  public void setProgressFromText(String currentValue) {
    progress = (float) (Integer.parseInt(currentValue) - Integer.parseInt(minText)) / (Integer
        .parseInt(maxText) - Integer.parseInt(minText));
    setProgress(progress);
  }

  /**
   * Width of the tight box around the drawn glyphs at the paint's current size, which can differ
   * from the advance width.
   */
  public static float measureTextWidth(String text, Paint paint) {
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  /**
   * Height of the tight glyph box, so it changes with each string's ascenders and descenders.
   */
  public static int measureTextHeight(String text, Paint paint) {
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect.height();
  }
}
