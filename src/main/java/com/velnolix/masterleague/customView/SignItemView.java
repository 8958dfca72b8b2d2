/*
 * Builds three stacked, centred text rows in code and fills them from one SignListBean. setData
 * keeps the bean, so refresh can redraw it later after only its type has changed. Before any
 * setData, refresh does nothing.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.bean.SignBean;

/**
 * One day of the sign-in week: weekday, diamonds and date (or "已签到"), coloured by the day's
 * type: 1 signed, 2 today and not signed yet, other days greyed.
 */
public class SignItemView extends LinearLayout {
    private TextView dayText, diamondText, dateText;
    private SignBean.SignListBean bean;

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The order of these calls fixes the order on screen: day on top, diamonds in the middle,
        // date at the bottom.
        dayText = addText(12);
        diamondText = addText(14);
        dateText = addText(10);
    }

    private TextView addText(int sp) {
        TextView text = new TextView(getContext());
        // setTextSize with a single int argument is in scaled pixels, so these sizes follow the
        // user's font scale.
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setData(SignBean.SignListBean bean) {
        this.bean = bean;
        refresh();
    }

    /**
     * Redraws from the held day, after its type has changed.
     */
    public void refresh() {
        if (bean == null) return;
        dayText.setText(bean.getDay());
        // A diamond value of 5 shows as "+5"; the plus sign is added here, not taken from the
        // data.
        diamondText.setText("+" + bean.getDiamond());
        dateText.setText(bean.getType() == 1 ? "已签到" : bean.getDate());
        int background, textColor;
        if (bean.getType() == 1) {
            background = 0xFFFFD54F;
            textColor = 0xFF5D4037;
        } else if (bean.getType() == 2) {
            background = 0xFFE8453C;
            textColor = Color.WHITE;
        } else {
            background = 0xFFEEEEEE;
            textColor = 0xFF999999;
        }
        // The cell background and all three text colours are set together, so a day never shows a
        // mix of two states.
        setBackgroundColor(background);
        dayText.setTextColor(textColor);
        diamondText.setTextColor(textColor);
        dateText.setTextColor(textColor);
    }
}
