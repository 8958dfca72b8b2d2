/*
 * Subclasses name a layout through getLayoutId. The constructor inflates it, sets it as content
 * and, if isFullScreen returns true, stretches the window to the screen. Both hooks run from the
 * base constructor, before a subclass's own field initialisers, so they must not depend on those
 * fields.
 */
package com.velnolix.masterleague.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnolix.masterleague.R;

/**
 * A dialog on a transparent, untitled window whose content is inflated from getLayoutId().
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected View rootView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        // Inflated against a frame so that the layout's own size and margins are kept.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), new FrameLayout(context), false);
        // Passing the root's own params keeps its width and height instead of the defaults a
        // one-argument setContentView would apply.
        setContentView(rootView, rootView.getLayoutParams());
        if (isFullScreen()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Package-private, so only dialogs in this package can implement it.
     */
    abstract int getLayoutId();

    protected boolean isFullScreen() {
        return false;
    }
}
