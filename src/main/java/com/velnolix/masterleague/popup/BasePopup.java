/*
 * Builds a popup window whose content comes from a subclass layout, styling it in the constructor
 * through overridable hooks for animation, background colour, focus and outside touch. The hooks
 * run inside the superclass constructor, so an override must not read subclass fields, which are
 * still unset then. Subclasses finish their own setup only after super returns.
 */
package com.velnolix.masterleague.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnolix.masterleague.R;

public abstract class BasePopup extends PopupWindow {
    protected Context context;
    protected View contentView;

        public BasePopup(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root view's layout params are not attached;
        // getLayoutId is called here before subclass initialisation.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(getAnimationStyleRes());
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, getBackgroundColor())));
        setFocusable(isFocusableEnabled());
        setOutsideTouchable(isOutsideTouchableEnabled());
        // Applies the size, focus and touch settings made above to the window.
        update();
    }

    protected boolean isOutsideTouchableEnabled() {
        return true;
    }

    protected int getAnimationStyleRes() {
        return R.style.Dialog;
    }

    protected boolean isFocusableEnabled() {
        return true;
    }

    protected int getBackgroundColor() {
        return R.color.color_while;
    }

    abstract int getLayoutId();
}
