/*
 * Draws a rounded track and a circular knob whose colour and side depend on opened. setOpened
 * redraws at once. A tap goes through performClick, which toggles the state and then lets View
 * notify the listener. The default size is 48 by 28 dp.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it first and then runs the click listener, so the listener reads
 * the new state from isOpened().
 */
public class SwitchView extends View {
    private boolean opened;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable set, taps would not reach performClick and the switch would never
        // toggle.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48x28 dp default unless the parent asks for an exact or smaller
        // size; at density 2 that is 96x56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Track: green when on, grey when off; the white knob sits right when on, left when off.
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 3px less than half the height, leaving a 3px rim. At height 56 the
        // radius is 25, centred at 28 or at w minus 28.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
