/*
 * A two-button message dialog whose setters return this, so title, content, button texts, gravity,
 * cancel behaviour and listener can be chained before showing. Either button dismisses the dialog
 * first and then calls the matching listener method, if a listener is set. initViews is protected
 * and runs from the constructor, so subclasses can extend it but must supply a layout with the
 * same view ids.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;

public class SimpleDialog extends BaseDialog {
    private SimpleDialogListener listener;
    private TextView titleText,contentText,leftButton,rightButton;

    public SimpleDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_simple;
    }

    /**
     * Runs during construction and reads rootView. A subclass override also runs at this point,
     * before that subclass's own field initializers.
     */
    protected void initViews() {
        titleText = rootView.findViewById(R.id.tv_dialog_simple_title);
        contentText = rootView.findViewById(R.id.tv_dialog_simple_content);
        leftButton = rootView.findViewById(R.id.btn_dialog_simple_left);
        rightButton = rootView.findViewById(R.id.btn_dialog_simple_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener is set; the callback runs only after
                // dismissal.
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public SimpleDialog setTexts(String title, String content, String left, String right) {
        titleText.setText(title);
        contentText.setText(content);
        leftButton.setText(left);
        rightButton.setText(right);
        return this;
    }

    /**
     * true lets both the back key and outside taps close the dialog; false blocks both.
     */
    public SimpleDialog setDismissOnTouchOutside(boolean yes){
        setCancelable(yes);
        setCanceledOnTouchOutside(yes);
        return this;
    }

    /**
     * Passing false leaves the views unchanged rather than showing a button that was hidden
     * earlier. Hiding also sets the view_dialog_simple view to GONE.
     */
    public SimpleDialog hideLeftButton(boolean hide) {
        if (hide){
            leftButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.view_dialog_simple).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Each id is resolved through context.getString, so all four must be valid string resources.
     */
    public SimpleDialog setTextsById(int title, int content, int left, int right) {
        titleText.setText(context.getString(title));
        contentText.setText(context.getString(content));
        leftButton.setText(context.getString(left));
        rightButton.setText(context.getString(right));
        return this;
    }

    public SimpleDialog setContentGravity(int gravity){
        contentText.setGravity(gravity);
        return this;
    }

    public SimpleDialog setListener(SimpleDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SimpleDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}
