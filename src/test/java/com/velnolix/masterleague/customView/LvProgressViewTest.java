/*
 * Checks the level progress bar by drawing it into a bitmap and sampling pixels along its middle
 * row, and checks that a wrap_content bar takes the full width its parent offers.
 */
package com.velnolix.masterleague.customView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.my.MyLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LvProgressViewTest {

    @Test
    public void levelBarIsFilledToTheExperienceWithinTheLevel() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        MyLevelActivity level = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        // The level label gets text once the level data has loaded, so the bar has its values
        // before it is drawn.
        TestSupport.waitFor(() -> ((TextView) level.findViewById(R.id.tv_my_level_lv)).length() > 0);
        LvProgressView bar = level.findViewById(R.id.pv_my_level);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // The demo user has 420 experience in level 3 (300 to 600): the bar is filled to 40%.
        int y = bar.getHeight() / 2, w = bar.getWidth();
        // Points inside the fill are opaque yellow, 0xFFFFFF00.
        assertEquals(0xFFFFFF00, bitmap.getPixel(w * 30 / 100, y));
        assertEquals(0xFFFFFF00, bitmap.getPixel(w * 42 / 100, y));
        // At 60% the pixel is 0, fully transparent, so nothing is drawn beyond the fill.
        assertEquals(0, bitmap.getPixel(w * 60 / 100, y));
    }

    @Test
    public void wrapContentBarTakesTheWidthOffered() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Built with an empty attribute set, so only the view's defaults apply.
        LvProgressView bar = new LvProgressView(parent.getContext(), Robolectric.buildAttributeSet().build());
        parent.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // An exact 300 by 100 px parent; the wrap_content bar must still report a width of 300.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, bar.getMeasuredWidth());
    }
}
