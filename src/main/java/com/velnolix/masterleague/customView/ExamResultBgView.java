/*
 * Draws a sunburst background: a circle around the view's center split into 24 wedges of 15
 * degrees. The wedges alternate between a radial gradient from startColor to endColor and a fully
 * transparent fill. onSizeChanged records the size and radius that onDraw uses, and setColors
 * redraws with new colors.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 考试结束界面背景
 */

public class ExamResultBgView extends View {

    private int width, height;
    private float radius;
    /**
     * 360 / 15 gives the 24 wedges that onDraw loops over.
     */
    private final float sectorAngle = 15;
    private RadialGradient gradient;
    private Paint paint;
    private RectF bounds;
    private int startColor = 0xffffff00;
    private int endColor = Color.parseColor("#00FFFF00");//透明度0

    public ExamResultBgView(Context context) {
        super(context);
        initPaint();
    }

    public ExamResultBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ExamResultBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The integer division happens before the value is stored as a float, so an odd size loses
        // its half pixel; for example, 301x500 gives a radius of 150.
        radius = Math.min(w, h) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the center lets the arc bounds and the gradient center be written
        // around (0,0).
        canvas.translate(width / 2, height / 2);
        bounds.set(-radius, -radius, radius, radius);
        float start = 0;
        for (int i = 0; i < 360 / sectorAngle; i++) {
            if (i % 2 == 0) {
                // Even wedges fade from startColor at the center to endColor at the radius. Odd
                // wedges use color 0 at both ends, which is transparent, so whatever is behind the
                // view shows through.
                gradient = new RadialGradient(0, 0, radius, startColor, endColor, Shader.TileMode.MIRROR);
                paint.setShader(gradient);
            }else {
                gradient = new RadialGradient(0, 0, radius, 0, 0, Shader.TileMode.MIRROR);
                paint.setShader(gradient);
            }
            // useCenter set to true fills a pie wedge instead of drawing a bare arc.
            canvas.drawArc(bounds, start, sectorAngle, true, paint);
            start += sectorAngle;
        }

    }
}
