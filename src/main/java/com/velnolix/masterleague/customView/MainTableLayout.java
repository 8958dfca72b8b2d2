/*
 * Builds a row of equal-width tabs, each an inflated icon-and-title item, and keeps one of them
 * selected. setItems creates the tabs and wires each click to selectTab. selectTab puts the
 * previous tab back to its normal icon and color, gives the chosen tab its selected icon and color
 * with a fade-in, and reports the index to the listener. currentIndex is the only selection state
 * and is updated after the callback.
 */
package com.velnolix.masterleague.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;

public class MainTableLayout extends LinearLayout {

  /**
   * Title color for unselected tabs; selectedColor is for the selected one.
   */
  private int normalColor;
  private int selectedColor;
  /**
   * Starts at 0, which matches the selectTab(0) call at the end of setItems.
   */
  private int currentIndex;
  private int[] icons;
  private OnTabChangeListener listener;
  private int[] selectedIcons;

  public MainTableLayout(Context context) {
    this(context, null);
  }

  public MainTableLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainTableLayout);
    normalColor = array.getColor(0, ContextCompat.getColor(context, R.color.textColor6));
    selectedColor = array.getColor(1, ContextCompat.getColor(context, R.color.textColor5));
    array.recycle();
  }

  public MainTableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainTableLayout, defStyleAttr, 0);
    normalColor = array.getColor(0, ContextCompat.getColor(context, R.color.textColor6));
    selectedColor = array.getColor(1, ContextCompat.getColor(context, R.color.textColor5));
    array.recycle();
  }


  /**
   * icons, selectedIcons and titles are indexed in parallel, so the other two need at least
   * icons.length entries. icons must not be empty, and listener must not be null, since the
   * closing selectTab(0) already calls it.
   */
  public void setItems(int[] icons, int[] selectedIcons, String[] titles, OnTabChangeListener listener) {
    this.icons = icons;
    this.selectedIcons = selectedIcons;
    this.listener = listener;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    int length = icons.length;
    for (int i = 0; i < length; i++) {
      LinearLayout parent = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_tablayout, null);
      parent.setGravity(Gravity.CENTER);
      // Zero width with weight 1 splits the row width evenly among the tabs.
      LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      parent.setLayoutParams(lp);
      ImageView tab_img = parent.findViewById(R.id.iv_item_tablayout);
      TextView tab_text = parent.findViewById(R.id.tv_item_tablayout);
      tab_img.setImageResource(icons[i]);
      tab_text.setText(titles[i]);
      addView(parent);

      // Final copy of the loop index, captured by the click listener.
      final int index = i;
      parent.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          selectTab(index);
        }
      });
    }

    selectTab(0);
  }

  /**
   * Relies on item_tablayout holding the icon as child 0 and the title as child 1. Selecting the
   * tab that is already current resets and then reselects the same child, so it ends selected and
   * the listener fires again.
   */
  public void selectTab(final int index) {
    ViewGroup currentChild = (ViewGroup) getChildAt(currentIndex);
    ViewGroup selectedChild = (ViewGroup) getChildAt(index);
    ImageView icon_off = (ImageView) currentChild.getChildAt(0);
    TextView text_off = (TextView) currentChild.getChildAt(1);
    ImageView icon_on = (ImageView) selectedChild.getChildAt(0);
    TextView text_on = (TextView) selectedChild.getChildAt(1);

    // reset last selected tab
    icon_off.setImageResource(icons[currentIndex]);
    text_off.setTextColor(normalColor);

    // set current selection
    icon_on.setImageResource(selectedIcons[index]);
    text_on.setTextColor(selectedColor);

    // Only the newly selected tab fades from 0.2 to full opacity, over 1000 ms.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(selectedChild, "alpha", 0.2f, 1.0f);
    objectAnimator.setDuration(1000);
    objectAnimator.start();

    // callback
    listener.onTabSelected(index);

    currentIndex = index;
  }

  public interface OnTabChangeListener {
    void onTabSelected(int position);
  }
}
